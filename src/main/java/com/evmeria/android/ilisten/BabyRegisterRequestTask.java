/*
 * requestToParse is called synchronously here, so this task must run off the UI thread. It reports
 * each outcome to the activity only as a message on the activity's handler.
 */
package com.evmeria.android.ilisten;

import android.os.Message;

import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.BabyRegisterActivity;

import java.util.Map;

/**
 * Posts the kid's profile off the UI thread: 111 with the server's reply when saved, 222 when
 * refused (with the server's message), 333 when the server cannot be reached.
 */
public class BabyRegisterRequestTask implements Runnable {
	final BabyRegisterActivity activity;
	private final String url;
	private final Map<String, String> params;

	public BabyRegisterRequestTask(BabyRegisterActivity activity, String url, Map<String, String> params) {
		this.activity = activity;
		this.url = url;
		this.params = params;
	}

	@Override
	public void run() {
		Response response = MyAppliction.getInstance().getHttpTools().requestToParse(url, params);
		if (response.status == ResponseState.NORMAL) {
			// Success needs a NORMAL status, a reply with data, and a retcode equal to the string
			// "0".
			if (response.isHasData() && "0".equals(response.getMap().getStr("retcode"))) {
				Message msg = new Message();
				msg.what = 111;
				msg.obj = response.getMap();
				BabyRegisterActivity.getHandler(activity).sendMessage(msg);
			} else if (response.isHasData()) {
				// A reply with data but another retcode goes to sendResponseMessage with code 0,
				// which decides the message sent.
				activity.sendResponseMessage(response, BabyRegisterActivity.getHandler(activity), 0);
			} else {
				// An empty reply sends 222 with no text, which the handler shows as the default
				// save-failed message.
				BabyRegisterActivity.getHandler(activity).sendEmptyMessage(222);
			}
		} else {
			// Any status other than NORMAL counts as the server being unreachable.
			BabyRegisterActivity.getHandler(activity).sendEmptyMessage(333);
		}
	}
}
