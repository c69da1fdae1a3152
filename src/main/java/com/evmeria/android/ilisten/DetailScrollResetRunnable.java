/*
 * Scrolls the detail page's content scroll view back to its top-left corner, looking the view up
 * by id each time it runs.
 */
package com.evmeria.android.ilisten;

import android.widget.ScrollView;

import com.evmeria.android.ibook.DetailActivity;
import com.evmeria.roid.ibok.R;

public class DetailScrollResetRunnable implements Runnable {
    final DetailActivity activity;

    public DetailScrollResetRunnable(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        ((ScrollView) this.activity.findViewById(R.id.detail_content_view)).scrollTo(0, 0);
    }
}
