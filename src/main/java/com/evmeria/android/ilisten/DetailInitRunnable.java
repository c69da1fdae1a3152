/*
 * Builds the illustrations, comments, tags, nutrition and same-books sections in that order.
 * DetailHandler posts it 100 ms after the book is stored.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.DetailActivity;

class DetailInitRunnable implements Runnable {
    final DetailHandler handler;

    DetailInitRunnable(DetailHandler handler) {
        this.handler = handler;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailActivity.initIllustrations(this.handler.activity);
        DetailActivity.initComments(this.handler.activity);
        DetailActivity.initTags(this.handler.activity);
        DetailActivity.initNutrition(this.handler.activity);
        DetailActivity.initSameBooks(this.handler.activity);
    }
}
