/*
 * Keeps the search screen's controls in step with the query text as it is edited, and asks for
 * suggestions for each non-empty trimmed value.
 */
package com.evmeria.android.ilisten;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evmeria.android.ibook.RealSearchActivity;

public class RealSearchTextWatcher implements TextWatcher {
	final RealSearchActivity activity;

	public RealSearchTextWatcher(RealSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String key = s.toString().trim();
		// Whitespace-only text counts as empty. The suggestions are hidden but keep their space,
		// the search button comes back and the clear button is removed.
		if (key.length() == 0) {
			RealSearchActivity.getHotwordsList(activity).setVisibility(View.INVISIBLE);
			RealSearchActivity.getSearchButton(activity).setVisibility(View.VISIBLE);
			RealSearchActivity.getClearButton(activity).setVisibility(View.GONE);
		} else {
			// Any real text closes an open voice recognizer dialog before suggestions are shown
			// and requested.
			if (RealSearchActivity.getRecognizerDialog(activity).isShowing())
				RealSearchActivity.getRecognizerDialog(activity).dismiss();
			
			RealSearchActivity.getSearchButton(activity).setVisibility(View.GONE);
			RealSearchActivity.getHotwordsList(activity).setVisibility(View.VISIBLE);
			RealSearchActivity.getClearButton(activity).setVisibility(View.VISIBLE);
			
			RealSearchActivity.requestSuggestions(activity, key);
		}
	}
}
