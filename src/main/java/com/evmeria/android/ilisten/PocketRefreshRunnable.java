/*
 * Re-reads the pocket screen's favorite count each time it runs, by calling
 * PocketActivity.refreshFavoriteCount.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.PocketActivity;

public class PocketRefreshRunnable implements Runnable {
    final PocketActivity activity;

    public PocketRefreshRunnable(PocketActivity pocketActivity) {
        this.activity = pocketActivity;
    }

    @Override
    public void run() {
        PocketActivity.refreshFavoriteCount(this.activity);
    }
}
