/*
 * Keeps the index screen's tab bar in step with its pager. When a page is selected, the matching
 * tab turns white and the other three turn light gray. That page's content is reloaded when
 * needed, and then the cursor and current page are moved. Positions 0, 1 and 2 map to the
 * boutique, category and subject tabs, and any other position maps to the rank tab.
 */
package com.evmeria.android.ilisten;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.evmeria.android.ibook.IndexActivity;

public class IndexPageChangeListener implements ViewPager.OnPageChangeListener {

	final IndexActivity activity;

	public IndexPageChangeListener(IndexActivity activity) {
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
		TraceLogger.log(getClass(), "onPageSelected");
		if (position == 0) {
			IndexActivity.getBoutiqueTab(activity).setTextColor(Color.WHITE);
			IndexActivity.getCateTab(activity).setTextColor(Color.LTGRAY);
			IndexActivity.getRankTab(activity).setTextColor(Color.LTGRAY);
			IndexActivity.getSubjectTab(activity).setTextColor(Color.LTGRAY);
			// The index view reloads only when it exists and reports that it can reload.
			if (IndexActivity.getIndexView(activity) != null && IndexActivity.getIndexView(activity).isCanReload())
				IndexActivity.getIndexView(activity).reload();
		} else if (position == 1) {
			IndexActivity.getCateTab(activity).setTextColor(Color.WHITE);
			IndexActivity.getBoutiqueTab(activity).setTextColor(Color.LTGRAY);
			IndexActivity.getRankTab(activity).setTextColor(Color.LTGRAY);
			IndexActivity.getSubjectTab(activity).setTextColor(Color.LTGRAY);
			// Categories are requested only while the adapter is empty, so returning to this tab
			// does not fetch an already loaded list again.
			if (IndexActivity.getListAdapter(activity).getCount() == 0) {
				IndexActivity.requestCategories(activity);
			}
		} else if (position == 2) {
			IndexActivity.getSubjectTab(activity).setTextColor(Color.WHITE);
			IndexActivity.getRankTab(activity).setTextColor(Color.LTGRAY);
			IndexActivity.getCateTab(activity).setTextColor(Color.LTGRAY);
			IndexActivity.getBoutiqueTab(activity).setTextColor(Color.LTGRAY);
			// The subject view decides for itself whether to reload, through tryReloadData.
			if (IndexActivity.getSubjectView(activity) != null) {
				IndexActivity.getSubjectView(activity).tryReloadData();
			}
		} else {
			IndexActivity.getRankTab(activity).setTextColor(Color.WHITE);
			IndexActivity.getCateTab(activity).setTextColor(Color.LTGRAY);
			IndexActivity.getBoutiqueTab(activity).setTextColor(Color.LTGRAY);
			IndexActivity.getSubjectTab(activity).setTextColor(Color.LTGRAY);
		}
		// Cursor and current page are one-based: selecting position 2 moves the cursor to 3 and
		// sets the current page to 3.
		IndexActivity.moveCursorTo(activity, position + 1);
		IndexActivity.setCurrentPage(activity, position + 1);
	}
}
