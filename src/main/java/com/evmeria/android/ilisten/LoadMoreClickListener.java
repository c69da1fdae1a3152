/*
 * Click listener that calls startLoadMore on the given XListView when its view is clicked.
 */
package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.common.view.xlistview.XListView;

public class LoadMoreClickListener implements View.OnClickListener {
	final XListView view;

	public LoadMoreClickListener(XListView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.startLoadMore();
	}
}
