/*
 * Gives a TextView a pressed text color while a finger is down or moving and grey for any other
 * action; it must be attached to a TextView, and returns false so the view's own touch handling
 * still runs.
 */
package com.evmeria.android.ilisten;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evmeria.android.common.controls.IndexView;

public class TextColorTouchListener implements View.OnTouchListener {
	final IndexView indexView;
	public TextColorTouchListener(IndexView indexView) {
		this.indexView = indexView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN
				|| action == MotionEvent.ACTION_MOVE) {
			((TextView) v).setTextColor(0xff227895);
		} else {
			((TextView) v).setTextColor(0xff999999);
		}
		return false;
	}
}
