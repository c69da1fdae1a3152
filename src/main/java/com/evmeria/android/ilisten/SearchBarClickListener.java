/*
 * Opens the search screen in text input mode through the index view's jumpToActivity when the
 * search bar is tapped.
 */
package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.common.controls.IndexView;
import com.evmeria.android.ibook.SearchActivity;

public class SearchBarClickListener implements View.OnClickListener {
	final IndexView indexView;
	public SearchBarClickListener(IndexView indexView) {
		this.indexView = indexView;
	}
	@Override
	public void onClick(View v) {
		indexView.jumpToActivity(SearchActivity.searchTextMode);
	}
}
