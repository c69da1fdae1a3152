/*
 * Handler for the guest feedback screen, bound to the looper of the thread that creates it. Every
 * message first refreshes the view, and then the message code decides how the reply list is
 * rebuilt and where the list scrolls. Replies, paging state, the adapter and the list view all
 * live on GuestFeedbackActivity and are read and written through its static accessors. That shared
 * state is how this handler and the worker tasks that send it messages cooperate.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Message;

import com.evmeria.android.guestfeedback.GuestFeedbackActivity;

public class FeedbackHandler extends Handler {
	final GuestFeedbackActivity activity;

	public FeedbackHandler(GuestFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshView();
		switch (msg.what) {
		// Reloads the first page after new replies were inserted.
		case GuestFeedbackActivity.MSG_RELOAD: {
			// 刷新第一页
			GuestFeedbackActivity.setPage(activity, 1);
			// Page 1 is queried again with the current page size and offset, and the adapter is
			// rebound to the result.
			GuestFeedbackActivity.setReplies(activity,
					activity.queryReplies(GuestFeedbackActivity.getDatabase(activity), GuestFeedbackActivity.getPage(activity),
							GuestFeedbackActivity.getPageSize(activity), GuestFeedbackActivity.getOffset(activity)));
			GuestFeedbackActivity.getAdapter(activity).setItems(GuestFeedbackActivity.getReplies(activity));
			GuestFeedbackActivity.getAdapter(activity).notifyDataSetChanged();
			// Selecting the position equal to the item count scrolls to the end of the list.
			GuestFeedbackActivity.getListView(activity).setSelection(GuestFeedbackActivity.getAdapter(activity).getCount());
		}
			break;
		// Appends a reply the user just sent.
		case GuestFeedbackActivity.MSG_SENT: {
			GuestFeedback reply = (GuestFeedback) msg.obj;
			// The reply arrives in msg.obj and is added to the stored reply list before the
			// adapter is notified.
			GuestFeedbackActivity.getReplies(activity).add(reply);
			GuestFeedbackActivity.getAdapter(activity).notifyDataSetChanged();
			GuestFeedbackActivity.getListView(activity).setSelection(GuestFeedbackActivity.getAdapter(activity).getCount());
		}
			break;
		// Shows an older page and keeps position: e.g. 25 replies, page 2, size 10, offset 3
		// gives 25-10-3 = 12.
		case GuestFeedbackActivity.MSG_OLDER_PAGE: {
			GuestFeedbackActivity.getAdapter(activity).setItems(GuestFeedbackActivity.getReplies(activity));
			GuestFeedbackActivity.getAdapter(activity).notifyDataSetChanged();
			int i = GuestFeedbackActivity.getReplies(activity).size()
					- (GuestFeedbackActivity.getPage(activity) - 1) * GuestFeedbackActivity.getPageSize(activity)
					- GuestFeedbackActivity.getOffset(activity);
			GuestFeedbackActivity.getListView(activity).setSelection(i);
		}
			break;
		// Rebinds the list and scrolls to the end.
		case GuestFeedbackActivity.MSG_SUBMITTED: {
			GuestFeedbackActivity.getAdapter(activity).setItems(GuestFeedbackActivity.getReplies(activity));
			GuestFeedbackActivity.getAdapter(activity).notifyDataSetChanged();
			GuestFeedbackActivity.getListView(activity).setSelection(GuestFeedbackActivity.getAdapter(activity).getCount());
		}
			break;
		// Unknown message codes get only the view refresh done at the top.
		default:
			break;

		}
	}
}
