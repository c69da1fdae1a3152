/*
 * Click handler that empties the search screen's edit box by clearing its Editable in place, so
 * the box's text watchers see the change.
 */
package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.ibook.SearchActivity;

public class ClearInputClickListener implements View.OnClickListener {

	final SearchActivity activity;
	
	public ClearInputClickListener(SearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		SearchActivity.getSearchEdit(activity).getText().clear();
		
	}

}
