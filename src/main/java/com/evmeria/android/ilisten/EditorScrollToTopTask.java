/*
 * Scrolls the index page back to the top; IndexHandler posts it 1500 ms after the first editor
 * page loads.
 */
package com.evmeria.android.ilisten;

//editor置顶
class EditorScrollToTopTask implements Runnable {
	final IndexHandler handler;
	EditorScrollToTopTask(IndexHandler handler) {
		this.handler = handler;
	}

    @Override
    public void run() {
    	handler.indexView.scrollView.scrollTo(0, 0);
    }
}
