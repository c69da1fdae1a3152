/*
 * Turns the registration HTTP response into handler messages. The retcode value, or code when
 * retcode is absent, decides the message: "0" sends 111, "-2001" sends 221 for a taken name, and
 * anything else or an empty response sends 222. Transport errors send 333.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.ibook.RegUserActivity;

public class RegisterCallback extends HttpTools.RequestCallback {
	final RegUserActivity activity;

	public RegisterCallback(RegUserActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void success(Response response) {
		// A response with a non-normal status posts no message.
		if (response.status == ResponseState.NORMAL) {
			if (response.isHasData()) {
				String retcode = "";
				if (response.getMap().containKey("retcode")) {
					retcode = response.getMap().getStr("retcode");
				} else {
					retcode = response.getMap().getStr("code");
				}
				if ("0".equals(retcode)) {// 注册成功
					activity.handler.sendEmptyMessage(111);
				} else if ("-2001".equals(retcode)){// 用户名已存在
					activity.handler.sendEmptyMessage(221);
				}else {
					activity.handler.sendEmptyMessage(222);// 注册失败
				}
			} else {
				activity.handler.sendEmptyMessage(222);
			}
		} 
	}

	@Override
	public void error(ResponseState state, String message) {
		activity.handler.sendEmptyMessage(333);
	}
}
