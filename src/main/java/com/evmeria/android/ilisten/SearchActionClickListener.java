package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.ibook.SearchActivity;

public class SearchActionClickListener implements View.OnClickListener {

	final SearchActivity activity;

	public SearchActionClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPushMessage();
	}

}
