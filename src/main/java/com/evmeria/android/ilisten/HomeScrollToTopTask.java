package com.evmeria.android.ilisten;

//home置顶
class HomeScrollToTopTask implements Runnable {
	final IndexHandler handler;
	HomeScrollToTopTask(IndexHandler idx) {
		handler = idx;
	}

    @Override
    public void run() {
    	handler.indexView.scrollView.scrollTo(0, 0);
    }
}
