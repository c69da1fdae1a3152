/*
 * Watches the search box text and switches the screen between empty and typing states on each
 * change. The before and after callbacks do nothing.
 */
package com.evmeria.android.ilisten;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evmeria.android.ibook.SearchActivity;

public class SearchActivityTextWatcher implements TextWatcher {

	final SearchActivity activity;
	
	public SearchActivityTextWatcher(SearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String input = s.toString().trim();
		// Whitespace-only text counts as empty. The clear button becomes invisible but keeps its
		// space, the search button shows, and the hot-word list is removed from layout.
		if (input.length() == 0) {
			SearchActivity.getCleanButton(activity).setVisibility(View.INVISIBLE);
			SearchActivity.getSearchButton(activity).setVisibility(View.VISIBLE);
			SearchActivity.getHotwordsList(activity).setVisibility(View.GONE);
		} else {
			// Typing closes any open voice dialog, swaps the buttons, shows the hot-word list and
			// fetches hints for the trimmed input. This happens on every change, so each keystroke
			// starts a fetch.
			if (SearchActivity.getRecognizerDialog(activity).isShowing()) {
				SearchActivity.getRecognizerDialog(activity).dismiss();
			}
			SearchActivity.getSearchButton(activity).setVisibility(View.GONE);
			SearchActivity.getCleanButton(activity).setVisibility(View.VISIBLE);
			SearchActivity.getHotwordsList(activity).setVisibility(View.VISIBLE);
			SearchActivity.fetchSearchHintsFor(activity, input);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
