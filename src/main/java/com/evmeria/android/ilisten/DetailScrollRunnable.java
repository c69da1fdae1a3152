/*
 * Posted by DetailHandler after a book loads, it scrolls the activity's content view back to the
 * top.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.DetailActivity;

class DetailScrollRunnable implements Runnable {
    final DetailHandler handler;

    DetailScrollRunnable(DetailHandler handler) {
        this.handler = handler;
    }

    @Override // java.lang.Runnable
    public void run() {
        DetailActivity.getContentView(this.handler.activity).scrollTo(0, 0);
    }
}
