/*
 * Polls for new feedback replies every ten seconds while the activity stays active and inserts
 * them into the activity's database. It posts MSG_RELOAD to the handler when at least one insert
 * succeeds, and refreshes the view after each wait.
 */
package com.evmeria.android.ilisten;

import android.os.Message;

import com.evmeria.android.guestfeedback.GuestFeedbackActivity;

import java.util.List;

public class FeedbackPollTask implements Runnable {
	final GuestFeedbackActivity activity;

	public FeedbackPollTask(GuestFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (GuestFeedbackActivity.isActive(activity)) {
			// A message is obtained on every pass but sent only when an insert succeeded.
			Message msg = GuestFeedbackActivity.getHandler(activity).obtainMessage(GuestFeedbackActivity.MSG_RELOAD);
			List<GuestFeedback> replies = GuestFeedbackActivity.fetchReplies(activity);
			boolean isInsertSuccess = false;
			if (replies != null) {
				for (GuestFeedback reply : replies) {
					if (reply != null && GuestFeedbackActivity.getDatabase(activity) != null) {
						// Any successful insert asks for the reload.
						isInsertSuccess |= GuestFeedbackActivity.getDatabase(activity).insertReply(reply);
					}
				}
				if (isInsertSuccess) {
					GuestFeedbackActivity.getHandler(activity).sendMessage(msg);
				}
			}
			try {
				Thread.sleep(10 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			activity.refreshView();
		}
	}
}
