/*
 * Click handler on the recommendation screen that opens the search screen by starting
 * SearchActivity from the RecommendActivity it holds, without finishing that activity.
 */
package com.evmeria.android.ilisten;

import android.content.Intent;
import android.view.View;

import com.evmeria.android.ibook.RecommendActivity;
import com.evmeria.android.ibook.SearchActivity;

public class OpenSearchClickListener implements View.OnClickListener {
    final RecommendActivity activity;

    public OpenSearchClickListener(RecommendActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity,SearchActivity.class));
    }
}
