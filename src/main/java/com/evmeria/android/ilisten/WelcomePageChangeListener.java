/*
 * Redraws the guide's page indicator whenever a page is selected. WelcomeActivity.drawPointFor
 * builds a bitmap from the page count and the selected position, for example 4 pages and position
 * 2, and that bitmap replaces the indicator image. Scroll events are ignored.
 */
package com.evmeria.android.ilisten;

import android.support.v4.view.ViewPager;

import com.evmeria.android.ibook.WelcomeActivity;

public class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
	final WelcomeActivity activity;

	public WelcomePageChangeListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		WelcomeActivity.getIndicatorImage(activity).setImageBitmap(
				WelcomeActivity.drawPointFor(activity, WelcomeActivity
						.getGuidePages(activity).size(), position));
	}
}
