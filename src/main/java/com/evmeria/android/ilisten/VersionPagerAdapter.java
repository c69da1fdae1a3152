/*
 * Pager adapter that serves the version screen's pages straight from VersionInfoActivity's view
 * list. It adds a view to the pager when that page is instantiated and removes it when the page is
 * destroyed. Each page's key object is the view itself, which is why isViewFromObject compares by
 * identity. No state is saved or restored.
 */
package com.evmeria.android.ilisten;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evmeria.android.ibook.VersionInfoActivity;

public class VersionPagerAdapter extends PagerAdapterBase {
    final VersionInfoActivity activity;

    public VersionPagerAdapter(VersionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(VersionInfoActivity.getPageViews(activity).get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return VersionInfoActivity.getPageViews(activity).size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(VersionInfoActivity.getPageViews(activity).get(position), 0);
        // Returns the same view that was just added, so the identity check in isViewFromObject
        // matches it.
        return VersionInfoActivity.getPageViews(activity).get(position);
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

}
