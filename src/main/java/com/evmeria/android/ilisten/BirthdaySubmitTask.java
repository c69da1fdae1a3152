/*
 * Sends the birthday form to the server and routes the outcome back to MarkAgeActivity's handler
 * as one of three follow-up tasks, which all end on the main screen.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.MarkAgeActivity;

import java.util.HashMap;

public class BirthdaySubmitTask implements Runnable {

	final MarkAgeActivity activity;
	private final String apiUrl;
	private final HashMap params;

	public BirthdaySubmitTask(MarkAgeActivity activity, String apiUrl, HashMap params) {
		this.activity = activity;
		this.apiUrl = apiUrl;
		this.params = params;
	}

	@Override
	public void run() {

		Response resp = null;
		// run() waits for requestToParse to return, and the result is only ever acted on through
		// the handler, never directly here.
		resp = MyAppliction.getInstance().getHttpTools().requestToParse(apiUrl, params);

		if (resp.status == ResponseState.NORMAL) {
			// Success needs a NORMAL status, data present and a kid_id other than "-1"; for
			// example, kid_id "-1" with NORMAL status goes to the empty task, and any other status
			// goes to the error task.
			if (resp.status == ResponseState.NORMAL && resp.isHasData()
					&& !"-1".equals(resp.getMap().getStr("kid_id"))) {
				MarkAgeActivity.getHandler(activity).post(new BirthdaySubmitSuccessTask(this));
			} else {
				MarkAgeActivity.getHandler(activity).post(new BirthdaySubmitEmptyTask(this));
			}
		} else {
			MarkAgeActivity.getHandler(activity).post(new BirthdaySubmitErrorTask(this));
		}

	}
}
