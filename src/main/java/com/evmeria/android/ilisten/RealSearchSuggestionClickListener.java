/*
 * Starts a search for a tapped suggestion on the real-time search screen and records an analytics
 * event for it.
 */
package com.evmeria.android.ilisten;

import android.view.View;
import android.widget.AdapterView;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.ibook.RealSearchActivity;

public class RealSearchSuggestionClickListener implements AdapterView.OnItemClickListener {
    final RealSearchActivity activity;

    public RealSearchSuggestionClickListener(RealSearchActivity realSearchActivity) {
        this.activity = realSearchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The item's text is trimmed, so surrounding spaces in the suggestion never reach the
        // search.
        String word = parent.getItemAtPosition(position)
                .toString().trim();
        // The associational search event is recorded before the search is submitted.
        AppAgent
                .onEvent(
                        this.activity,
                        "search",
                        "associational");
        RealSearchActivity.submitSearch(this.activity, word);
    }
}
