/*
 * On click, sets the search view's editClicked flag to true. Nothing here ever sets it back.
 */
package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.common.controls.SearchView;

public class SearchEditClickListener implements View.OnClickListener{

	final SearchView searchView;
	public SearchEditClickListener(SearchView searchView) {
		this.searchView = searchView;
	}
	@Override
	public void onClick(View v) {
		searchView.editClicked=true;
	}

}
