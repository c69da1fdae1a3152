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
		// Pages are 0 recommended, 1 category, 2 subject, 3 rank. The selected tab turns white and
		// the others light gray.
		if (position == 0) {
			activity.getBoutiqueTab().setTextColor(Color.WHITE);
			activity.getCateTab().setTextColor(Color.LTGRAY);
			activity.getRankTab().setTextColor(Color.LTGRAY);
			activity.getSubjectTab().setTextColor(Color.LTGRAY);
			if (activity.getIndexView() != null && activity.getIndexView().isCanReload())
				activity.getIndexView().reload();
		} else if (position == 1) {
			activity.getCateTab().setTextColor(Color.WHITE);
			activity.getBoutiqueTab().setTextColor(Color.LTGRAY);
			activity.getRankTab().setTextColor(Color.LTGRAY);
			activity.getSubjectTab().setTextColor(Color.LTGRAY);
			// Categories are requested only while the adapter is empty, so switching back does not
			// refetch.
			if (activity.getListAdapter().getCount() == 0) {
				activity.requestCategories();
			}
		} else if (position == 2) {
			activity.getSubjectTab().setTextColor(Color.WHITE);
			activity.getRankTab().setTextColor(Color.LTGRAY);
			activity.getCateTab().setTextColor(Color.LTGRAY);
			activity.getBoutiqueTab().setTextColor(Color.LTGRAY);
			if (activity.getSubjectView() != null) {
				activity.getSubjectView().tryReloadData();
			}
		} else {
			activity.getRankTab().setTextColor(Color.WHITE);
			activity.getCateTab().setTextColor(Color.LTGRAY);
			activity.getBoutiqueTab().setTextColor(Color.LTGRAY);
			activity.getSubjectTab().setTextColor(Color.LTGRAY);
		}
		// The cursor and current page use one-based numbers: position 0 becomes 1.
		activity.moveCursorTo(position + 1);
		activity.setCurrentPage(position + 1);
	}
}
