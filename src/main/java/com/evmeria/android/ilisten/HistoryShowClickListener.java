/*
 * Click handler on the search box that shows the cursor and marks the box as clicked. It then
 * lists the saved search history from the book database as the word list.
 */
package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.ibook.SearchActivity;

public class HistoryShowClickListener implements View.OnClickListener {

	final SearchActivity activity;
	
	public HistoryShowClickListener(SearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		SearchActivity.getSearchEdit(activity).setCursorVisible(true);
		// The touch listener reads this flag and clears it, so the touch that goes with this click
		// leaves the keyboard open.
		SearchActivity.setEditClicked(activity, true);
		SearchActivity.showWordListFor(activity, SearchActivity.convertResultsFor(activity, BookDatabaseHelper.getInstance()
						.getSearches()), SearchActivity.historyType);
	}

}
