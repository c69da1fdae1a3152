/*
 * Pages through the welcome guide views held by WelcomeActivity. Each page object is the guide
 * View itself, added to the ViewPager when it is created and removed when it is destroyed.
 */
package com.evmeria.android.ilisten;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evmeria.android.ibook.WelcomeActivity;

public class WelcomePagerAdapter extends PagerAdapterBase {
	final WelcomeActivity activity;

	public WelcomePagerAdapter(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(WelcomeActivity.getGuidePages(activity).get(
				position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return WelcomeActivity.getGuidePages(activity).size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(
				WelcomeActivity.getGuidePages(activity).get(position), 0);
		return WelcomeActivity.getGuidePages(activity).get(position);
	}

	@Override
	public boolean isViewFromObject(View container, Object object) {
		// instantiateItem returns the page view itself, so an identity check matches a view to its
		// page.
		return container == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No state is saved, and restoreState ignores whatever it is given.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
