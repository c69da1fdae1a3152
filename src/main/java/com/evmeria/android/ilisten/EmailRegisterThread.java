/*
 * Background thread that registers an account with an email and password. It sends the request
 * synchronously on this thread and turns the parsed response into messages for the registration
 * screen's handler.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.RegisterUserActivity;
import com.evmeria.roid.ibok.R;

import java.util.TreeMap;

public class EmailRegisterThread extends Thread {
	private final String email;

	private final String password;
	
	final RegisterUserActivity activity;
	
	public EmailRegisterThread(RegisterUserActivity activity, String email,
			String password) {
		this.activity = activity;
		this.email = email;
		this.password = password;
	}

	@Override
	public void run() {
		super.run();
		// A TreeMap keeps the parameters sorted by key, so they are iterated as email,
		// master_info, password.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("email", email);
		params.put("password", password);
		params.put("master_info", "email");
		Response response = MyAppliction.getInstance()
				.getHttpTools()
				.requestToParse(
						activity.getString(R.string.interface_register_new),
						params);
		// A non-normal status gives message 436. A normal response with no data, or with no
		// retcode, gives 325. Retcode "0" gives 214, and any other retcode goes to the activity's
		// sendResponseMessage with code 103.
		if (response.status == ResponseState.NORMAL) {
			if (response.isHasData()) {
				if (response.getMap().containKey("retcode")) {
					// Calling equals on the literal means a null retcode falls into the else
					// branch rather than throwing.
					if ("0".equals(response.getMap().getStr("retcode"))) {
						activity.handler
								.sendEmptyMessage(214);
					} else {
						activity.sendResponseMessage(response, activity.handler,
								103);
					}
				} else {
					activity.handler.sendEmptyMessage(325);
				}
			} else {
				activity.handler.sendEmptyMessage(325);
			}
		} else {
			activity.handler.sendEmptyMessage(436);
		}
	}
}
