/*
 * Click handler that finishes the search activity it holds, closing that screen whichever view was
 * clicked.
 */
package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.ibook.SearchActivity;

public class CloseActivityClickListener implements View.OnClickListener {

	final SearchActivity activity;
	
	public CloseActivityClickListener(SearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
