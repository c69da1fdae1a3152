/*
 * Callback for the login request made during registration. It stores the returned user data on the
 * registration screen and reports success or failure to that screen's handler.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.ibook.RegisterUserActivity;

public class RegisterLoginCallback extends HttpTools.RequestCallback {

	final RegisterUserActivity activity;
	
	public RegisterLoginCallback(RegisterUserActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void success(Response response) {
		// Only a normal status is handled. Any other status reaching success returns without a
		// message, while errors routed to error() send 437.
		if (response.status == ResponseState.NORMAL) {
			if (response.isHasData()) {
				if (response.getMap().containKey("retcode")) {
					if ("0".equals(response.getMap().getStr("retcode"))) {
						// A retcode of "0" is not enough: a non-empty user_id is also required,
						// otherwise 326 is sent.
						if (!StringUtils.isEmpty(response.getMap()
								.getStr("user_id"))) {
							// The user bean is stored before message 215 is posted, so the handler
							// sees the stored data.
							RegisterUserActivity.setUserBean(activity, response.getMap());
							activity.handler
									.sendEmptyMessage(215);
						} else {
							activity.handler
									.sendEmptyMessage(326);
						}
					} else {
						// A non-zero retcode is handed to the activity's sendResponseMessage with
						// code 104.
						activity.sendResponseMessage(response, activity.handler,
								104);
					}
				} else {
					activity.handler
					.sendEmptyMessage(326);
				}
			} else {
				activity.handler
						.sendEmptyMessage(326);
			}
		}
	}

	@Override
	public void error(ResponseState rs, String msg) {
		activity.handler.sendEmptyMessage(437);
	}

}
