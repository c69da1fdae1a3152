package com.evmeria.android.ilisten;

//editor置顶
class EditorScrollToTopTask implements Runnable {
	final IndexHandler handler;
	EditorScrollToTopTask(IndexHandler idx) {
		handler = idx;
	}

    @Override
    public void run() {
    	handler.indexView.scrollView.scrollTo(0, 0);
    }
}
