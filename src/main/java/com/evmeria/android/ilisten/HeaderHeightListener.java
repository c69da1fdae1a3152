/*
 * One-shot layout listener that copies the measured height of the XListView header content into
 * mHeaderViewHeight, then unregisters itself so later layouts do not change it.
 */
package com.evmeria.android.ilisten;

import android.view.ViewTreeObserver;

import com.evmeria.android.common.view.xlistview.XListView;

public class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final XListView view;

	public HeaderHeightListener(XListView view) {
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		view.mHeaderViewHeight = view.mHeaderViewContent.getHeight();
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
