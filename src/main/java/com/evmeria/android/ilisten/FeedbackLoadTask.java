/*
 * Runnable that asks GuestFeedbackActivity to load the next page of replies for the given activity
 * instance.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.guestfeedback.GuestFeedbackActivity;

public class FeedbackLoadTask implements Runnable {
	final GuestFeedbackActivity activity;

	public FeedbackLoadTask(GuestFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		GuestFeedbackActivity.loadNextPageOf(activity);
	}
}
