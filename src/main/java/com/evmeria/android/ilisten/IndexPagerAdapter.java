/*
 * Serves the index pager its four pages straight from the activity's page array. Each position
 * adds or removes the view stored at that index, and the view itself is returned as the page key.
 */
package com.evmeria.android.ilisten;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evmeria.android.ibook.IndexActivity;

/**
 * 功能主页viewpager的适配器。装载不同功能页面，如排行榜，分类，专题等。
 * 
 */
public class IndexPagerAdapter extends PagerAdapterBase {

	final IndexActivity activity;

	public IndexPagerAdapter(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Must match the length of IndexActivity.getPages(activity), or instantiateItem indexes past the array.
		return 4;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(IndexActivity.getPages(activity)[position]);
	}

	/**
	 * addView at child index 0 puts the page before the container's other children, and the view
	 * returned here is the same object that isViewFromObject compares by identity.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(IndexActivity.getPages(activity)[position], 0);
		return IndexActivity.getPages(activity)[position];
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		// No state is saved, so restoreState has nothing to read back.
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public void finishUpdate(View container) {

	}
}
