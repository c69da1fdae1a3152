/*
 * Processes a login response for the interface named by loginInterface. When data is present, it
 * stores the response as the user. It then posts 111 if a user_id came back, or 222 with the
 * server's retcode and message if not. It posts 333 on connection problems. The outcome is logged
 * as "login_aps_retcode" unless loginInterface matches the interface_loginBySns resource string.
 */
package com.evmeria.android.ilisten;

import android.os.Message;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.ibook.LoginUserMenuActivity;
import com.evmeria.roid.ibok.R;

/**
 * 登录返回处理
 */
public class SnsLoginCallback extends HttpTools.RequestCallback {

	final LoginUserMenuActivity activity;
	private final String loginInterface;

	public SnsLoginCallback(LoginUserMenuActivity activity, String loginInterface) {
		this.activity = activity;
		this.loginInterface = loginInterface;
	}

	@Override
	public void success(Response response) {
		// The base class handling runs first, before any message is posted.
		super.success(response);
		String retcode = "fail_conn";
		if (response.status == ResponseState.NORMAL) {
			if (response.isHasData()) {
				activity.setUser(response.getMap());
				// user_id is read from getUserBean() after setUser has stored the response map.
				if (!StringUtils.isEmpty(activity.getUserBean().getStr("user_id"))) {
					activity.getHandler().sendEmptyMessage(111);
				} else {
					Message msg = new Message();
					msg.what = 222;
					// arg1 carries the numeric retcode and obj the server message, which the
					// handler shows in its dialog.
					msg.arg1 = activity.getUserBean().getInt("retcode");
					msg.obj = activity.getUserBean().getStr("message");
					activity.getHandler().sendMessage(msg);
				}
				// The analytics label is the response's own retcode, on success as well as on
				// failure.
				retcode = activity.getUserBean().getStr("retcode");
			} else {
				activity.getHandler().sendEmptyMessage(222);
				retcode = "fail_getdata";
			}
		} else {
			activity.getHandler().sendEmptyMessage(333);
			retcode = "fail_conn";
		}
		// The comparison is against the string resource, so a loginInterface equal to
		// interface_loginBySns never logs this event.
		if (!loginInterface.equals(activity.getString(R.string.interface_loginBySns)))
			AppAgent.onEvent(activity, "login_aps_retcode", retcode);
	}

	@Override
	public void error(ResponseState status, String detail) {
		super.error(status, detail);
		activity.getHandler().sendEmptyMessage(333);
		if (!loginInterface.equals(activity.getString(R.string.interface_loginBySns)))
			AppAgent.onEvent(activity, "login_aps_retcode", "fail_conn");
	}
}
