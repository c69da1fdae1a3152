/*
 * After the delay, goes to the main screen only if the birthday request has finished; while the
 * request is still in progress, nothing happens here.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.MarkAgeActivity;

class MarkAgeWaitTimeoutTask implements Runnable {

	final MarkAgeWaitTask parent;

	MarkAgeWaitTimeoutTask(MarkAgeWaitTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (!MarkAgeActivity.isRequestInProgress(parent.activity)) {
			MarkAgeActivity.goToMainFor(parent.activity);
		}
	}
}
