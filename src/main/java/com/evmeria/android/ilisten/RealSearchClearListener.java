/*
 * Empties the search box of the real-time search screen when the clear view is clicked.
 */
package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.ibook.RealSearchActivity;

public class RealSearchClearListener implements View.OnClickListener {
    final RealSearchActivity activity;

    public RealSearchClearListener(RealSearchActivity realSearchActivity) {
        this.activity = realSearchActivity;
    }

    @Override
    public void onClick(View v) {
        // Clears the existing Editable in place rather than setting new text.
        RealSearchActivity.getSearchEdit(activity)
                .getText().clear();
    }
}
