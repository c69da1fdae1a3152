/*
 * Returns the detail content view to position (0, 0). The cast requires that id to name a
 * ScrollView.
 */
package com.evmeria.android.ilisten;

import android.widget.ScrollView;

import com.evmeria.android.ibook.DetailActivity;
import com.evmeria.roid.ibok.R;

public class DetailScrollTopRunnable implements Runnable {
    final DetailActivity activity;

    public DetailScrollTopRunnable(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        ((ScrollView) this.activity.findViewById(R.id.detail_content_view)).scrollTo(0, 0);
    }
}
