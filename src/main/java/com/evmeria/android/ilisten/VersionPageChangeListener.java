/*
 * Keeps the version screen's page indicator in step with the pager. Each time a page is selected,
 * it builds a new indicator bitmap from the page count and the selected position and sets it on
 * the indicator image. Scroll callbacks do nothing.
 */
package com.evmeria.android.ilisten;

import android.support.v4.view.ViewPager;

import com.evmeria.android.ibook.VersionInfoActivity;

public class VersionPageChangeListener implements ViewPager.OnPageChangeListener {
    final VersionInfoActivity activity;

    public VersionPageChangeListener(VersionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        VersionInfoActivity.getIndicatorImage(activity).setImageBitmap(VersionInfoActivity.buildIndicator(activity, VersionInfoActivity.getPageViews(activity).size(), position));
    }
}
