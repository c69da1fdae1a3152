/*
 * Scrolls the index page back to the top; IndexHandler posts it 1500 ms after the home gallery
 * fills.
 */
package com.evmeria.android.ilisten;

//home置顶
class HomeScrollToTopTask implements Runnable {
	final IndexHandler handler;
	HomeScrollToTopTask(IndexHandler handler) {
		this.handler = handler;
	}

    @Override
    public void run() {
    	handler.indexView.scrollView.scrollTo(0, 0);
    }
}
