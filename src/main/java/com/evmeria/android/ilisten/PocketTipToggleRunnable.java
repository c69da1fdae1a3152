/*
 * Alternates the pocket screen's tip text between two messages and schedules the tip to hide five
 * seconds later.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.PocketActivity;

public class PocketTipToggleRunnable implements Runnable {
    final PocketActivity activity;

    public PocketTipToggleRunnable(PocketActivity pocketActivity) {
        this.activity = pocketActivity;
    }

    @Override
    public void run() {
        // The switcher's tag records which text is showing: null selects the first message and
        // sets 1, and 1 selects the second and clears it, so successive runs alternate.
        if (PocketActivity.getTipSwitcher(this.activity).getTag() == null) {
            PocketActivity.getTipSwitcher(this.activity).setText("喜欢小书虫，打分鼓励下吧");
            PocketActivity.getTipSwitcher(this.activity).setTag(1);
        } else {
            PocketActivity.getTipSwitcher(this.activity).setText("还想要什么功能？马上告诉我们");
            PocketActivity.getTipSwitcher(this.activity).setTag(null);
        }
        // Each run posts the hide-tip runnable on the activity handler with a delay of 5000 ms.
        PocketActivity.getHandler(this.activity)
                .postDelayed(PocketActivity.getHideTipRunnable(this.activity), 5000);
    }
}
