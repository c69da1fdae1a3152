package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.DetailActivity;

/**
 * Loads the secondary detail sections in order once the book is set.
 */
class DetailInitRunnable implements Runnable {
    final DetailHandler handler;

    DetailInitRunnable(DetailHandler handler) {
        this.handler = handler;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailActivity.loadIllustrations(this.handler.activity);
        DetailActivity.loadComments(this.handler.activity);
        DetailActivity.loadTags(this.handler.activity);
        DetailActivity.loadNutrition(this.handler.activity);
        DetailActivity.loadSameBooks(this.handler.activity);
    }
}
