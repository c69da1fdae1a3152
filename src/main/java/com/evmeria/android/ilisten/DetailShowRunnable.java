/*
 * Slides the detail page's control view in with the up-show animation and makes it visible, but
 * only while the activity reports it enabled. Otherwise running it changes nothing.
 */
package com.evmeria.android.ilisten;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.evmeria.android.ibook.DetailActivity;
import com.evmeria.roid.ibok.R;

public class DetailShowRunnable implements Runnable {
    final DetailActivity activity;

    public DetailShowRunnable(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (DetailActivity.isEnabled(this.activity)) {
            DetailActivity.getControlView(this.activity).startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.anim_up_show_500));
            DetailActivity.getControlView(this.activity).setVisibility(View.VISIBLE);
        }
    }
}
