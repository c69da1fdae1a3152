package com.evmeria.android.ilisten;

import com.evmeria.android.common.swipeback.ViewDragHelper;

/**
 * Posted to run later so the helper's drag state goes back to STATE_IDLE outside the current
 * callback.
 */
public class DragStateResetRunnable implements Runnable {
	final ViewDragHelper dragHelper;

	public DragStateResetRunnable(ViewDragHelper viewDragHelper) {
		dragHelper = viewDragHelper;
	}

	@Override
	public void run() {
		dragHelper.setDragState(ViewDragHelper.STATE_IDLE);
	}
}
