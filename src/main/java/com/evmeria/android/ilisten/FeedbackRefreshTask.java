/*
 * Runnable that calls refreshView on the given feedback activity, so the refresh can be posted to
 * a handler or executor.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.guestfeedback.GuestFeedbackActivity;

public class FeedbackRefreshTask implements Runnable {
	final GuestFeedbackActivity activity;

	public FeedbackRefreshTask(GuestFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshView();
	}
}
