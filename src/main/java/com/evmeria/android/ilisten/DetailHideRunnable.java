package com.evmeria.android.ilisten;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.evmeria.android.ibook.DetailActivity;
import com.evmeria.roid.ibok.R;

/**
 * Hides the control view with an animation and cancels any other pending run of this hide.
 */
public class DetailHideRunnable implements Runnable {
    final DetailActivity activity;

    public DetailHideRunnable(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The animation starts before the view becomes GONE, so it still plays.
        DetailActivity.getControlView(this.activity).startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.anim_down_hide_500));
        DetailActivity.getControlView(this.activity).setVisibility(View.GONE);
        DetailActivity.getHandler(this.activity).removeCallbacks(DetailActivity.getHideControlRunnable(this.activity));
    }
}
