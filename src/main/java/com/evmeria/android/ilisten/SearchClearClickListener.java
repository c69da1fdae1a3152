/*
 * Clears the search field's text in place on click, which fires any text watchers attached to that
 * field.
 */
package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.common.controls.SearchView;

public class SearchClearClickListener implements View.OnClickListener{

	final SearchView searchView;
	public SearchClearClickListener(SearchView searchView) {
		this.searchView=searchView;
	}
	@Override
	public void onClick(View v) {
		searchView.searchEdt.getText().clear();
	}
	
}
