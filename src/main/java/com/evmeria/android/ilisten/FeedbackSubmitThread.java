/*
 * Thread that saves a user's feedback locally, shows it, and then sends it to the server. The
 * reply is stamped with the current time, inserted into the database and counted in the page
 * offset. It is then posted to the handler as MSG_SENT and finally submitted with sendFeedback.
 */
package com.evmeria.android.ilisten;

import android.os.Message;

import com.evmeria.android.guestfeedback.GuestFeedbackActivity;

import java.util.Calendar;

public class FeedbackSubmitThread extends Thread {
	final GuestFeedbackActivity activity;
	private final String content;

	public FeedbackSubmitThread(GuestFeedbackActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void run() {
		GuestFeedback reply = new GuestFeedback(0, content);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int date = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		// Fields are not zero-padded, so hour 9, minute 5 and second 7 give "9:5:7"; the month
		// gets +1 because Calendar.MONTH starts at 0.
		reply.setTime(year + "-" + month + "-" + date + " " + hour + ":" + minute + ":" + second);
		// 插入数据库
		GuestFeedbackActivity.getDatabase(activity).insertReply(reply);
		// 增加偏移量
		GuestFeedbackActivity.setOffset(activity, GuestFeedbackActivity.getOffset(activity) + 1);
		Message msg = GuestFeedbackActivity.getHandler(activity).obtainMessage(GuestFeedbackActivity.MSG_SENT);
		msg.obj = reply;
		GuestFeedbackActivity.getHandler(activity).sendMessage(msg);
		// 提交服务器
		activity.sendFeedback(content);
	}
}
