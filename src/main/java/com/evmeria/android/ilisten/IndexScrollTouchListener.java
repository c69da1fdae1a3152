/*
 * Loads the next editor grid page when a finger lifts at the same nonzero scroll position as the
 * last release, so the scroll view did not move further.
 */
package com.evmeria.android.ilisten;

import android.view.MotionEvent;
import android.view.View;

import com.evmeria.android.common.controls.IndexView;

public class IndexScrollTouchListener implements View.OnTouchListener {
	final IndexView indexView;
	public IndexScrollTouchListener(IndexView indexView) {
		this.indexView = indexView;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// A release at 800 records 800; a later release still at 800 loads page+1 if touch was
			// seen, auto-load is on and nothing is loading.
			if (indexView.mLastY == indexView.scrollView.getScrollY()  && indexView.mLastY !=0) {
				if(indexView.isTouch && indexView.isautoload && !indexView.isloading){
					indexView.loadGridPage(indexView.page+1);
				}
			}else{
				indexView.mLastY = indexView.scrollView.getScrollY();
			}
			break;
		}
		return false;
	}
}
