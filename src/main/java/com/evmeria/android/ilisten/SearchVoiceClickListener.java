/*
 * Click handler that starts voice input on the search activity it holds, whichever view was
 * clicked.
 */
package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.ibook.SearchActivity;

public class SearchVoiceClickListener implements View.OnClickListener {

	final SearchActivity activity;

	public SearchVoiceClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startVoiceInput();
	}

}
