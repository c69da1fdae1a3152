package com.evmeria.android.ilisten;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evmeria.android.ibook.RealSearchActivity;

public class SearchTextWatcher2 implements TextWatcher {
	final RealSearchActivity activity;

	public SearchTextWatcher2(RealSearchActivity activity) {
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
		if (key.length() == 0) {
			RealSearchActivity.getSuggestionList(activity).setVisibility(View.INVISIBLE);
			RealSearchActivity.getKeywordPanel(activity).setVisibility(View.VISIBLE);
			RealSearchActivity.getClearButton(activity).setVisibility(View.GONE);
		} else {
			if (RealSearchActivity.getHistoryPopup(activity).isShowing())
				RealSearchActivity.getHistoryPopup(activity).dismiss();
			
			RealSearchActivity.getKeywordPanel(activity).setVisibility(View.GONE);
			RealSearchActivity.getSuggestionList(activity).setVisibility(View.VISIBLE);
			RealSearchActivity.getClearButton(activity).setVisibility(View.VISIBLE);
			
			RealSearchActivity.searchSuggestions(activity, key);
		}
	}
}
