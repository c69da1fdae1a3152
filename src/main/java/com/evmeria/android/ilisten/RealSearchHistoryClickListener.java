/*
 * Click handler that marks the search field as clicked and shows the saved search history in the
 * word list as history-type entries. The history is loaded from the book database and split into
 * words by the activity.
 */
package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.ibook.RealSearchActivity;

public class RealSearchHistoryClickListener implements View.OnClickListener {
    final RealSearchActivity activity;
    public RealSearchHistoryClickListener(RealSearchActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        RealSearchActivity.setEditClicked(activity, true);
        RealSearchActivity.showWords(activity,
                RealSearchActivity.extractWords(activity, BookDatabaseHelper.getInstance().getSearches()),
                RealSearchActivity.historyType);
    }
}
