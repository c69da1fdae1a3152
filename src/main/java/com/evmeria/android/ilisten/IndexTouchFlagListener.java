/*
 * Marks that the user touched the index page, which IndexScrollTouchListener requires before
 * auto-loading; the flag is never cleared here and the event is not consumed.
 */
package com.evmeria.android.ilisten;

import android.view.MotionEvent;
import android.view.View;

import com.evmeria.android.common.controls.IndexView;

public class IndexTouchFlagListener implements View.OnTouchListener {
	final IndexView indexView;
	public IndexTouchFlagListener(IndexView indexView) {
		this.indexView = indexView;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		indexView.isTouch = true;
		return false;
	}
}
