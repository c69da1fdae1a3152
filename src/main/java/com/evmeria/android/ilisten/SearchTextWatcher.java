/*
 * Switches the search view between two states on each text change. Empty text, after trimming,
 * shows the hot-search label and scanner button and refills the preset words. Other text hides
 * them, shows the clear button and requests auto-complete words for the key.
 */
package com.evmeria.android.ilisten;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evmeria.android.common.controls.SearchView;

public class SearchTextWatcher implements TextWatcher{

	final SearchView searchView;
	public SearchTextWatcher(SearchView searchView) {
		this.searchView = searchView;
	}
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Text that is only whitespace counts as empty.
		String key = s.toString().trim();
		if(key.length()==0){
			searchView.hotSearchLabel.setVisibility(View.VISIBLE);
			searchView.scannerIsbnBtn.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the clear button's space in the layout, while GONE in the other
			// branch removes the view from layout.
			searchView.searchClearBtn.setVisibility(View.INVISIBLE);
			searchView.fillPreWordView(searchView.localKeyWords);
		}else{
			searchView.hotSearchLabel.setVisibility(View.GONE);
			searchView.scannerIsbnBtn.setVisibility(View.GONE);
			searchView.searchBtn.setVisibility(View.GONE);
			searchView.searchClearBtn.setVisibility(View.VISIBLE);
			// The trimmed key is passed on, so leading and trailing spaces never reach the
			// suggestion lookup.
			searchView.requestAutoWords(key);
		}
	}

}
