/*
 * Processes the account-login response by checking the status, data, retcode and user_id in turn.
 * It stores the user and posts a result code to the activity's handler. It records the outcome as
 * a "login_aps_retcode" event.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.ibook.LoginUserMenuActivity;

/**
 * 登录返回处理
 * 
 */
public class LoginCallback extends HttpTools.RequestCallback {

	final LoginUserMenuActivity activity;

	public LoginCallback(LoginUserMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Response response) {
		// retcode holds the label sent to analytics, and each branch overwrites it; for example, a
		// server code "5" is sent as "5" and a missing retcode as "fail_getdata".
		String retcode = "fail_conn";
		if (response.status == ResponseState.NORMAL) {
			if (response.isHasData()) {
				if (response.getMap().containKey("retcode")) {
					retcode = response.getMap().getStr("retcode");
					if ("0".equals(retcode)) {
						if (!StringUtils.isEmpty(response.getMap().getStr("user_id"))) {
							// The user is stored before 215 is posted, so the handler can read the
							// new user bean.
							activity.setUser(response.getMap());
							activity.getHandler().sendEmptyMessage(215);
						} else {
							activity.getHandler().sendEmptyMessage(326);
						}
					} else {
						// Non-zero server codes are passed on with code 104 through
						// sendResponseMessage.
						activity.sendResponseMessage(response, activity.getHandler(), 104);
					}
				} else {
					activity.getHandler().sendEmptyMessage(326);
					retcode = "fail_getdata";
				}
			} else {
				activity.getHandler().sendEmptyMessage(326);
				retcode = "fail_getdata";
			}
		} else {
			activity.getHandler().sendEmptyMessage(437);
			retcode = "fail_conn";
		}
		AppAgent.onEventAll(activity, "login_aps_retcode", retcode);
	}

	@Override
	public void error(ResponseState status, String detail) {
		// A request error posts -4, and unlike the success path it logs no event.
		activity.getHandler().sendEmptyMessage(-4);
	}
}
