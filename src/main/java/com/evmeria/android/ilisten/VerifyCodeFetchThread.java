/*
 * Background thread that requests an SMS verification code for a mobile number. It posts the
 * outcome to the registration screen's handler.
 */
package com.evmeria.android.ilisten;

import android.util.Log;

import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.RegisterUserActivity;
import com.evmeria.roid.ibok.R;

import java.util.TreeMap;

public class VerifyCodeFetchThread extends Thread {
	private final String mobile;
	
	final RegisterUserActivity activity;

	public VerifyCodeFetchThread(RegisterUserActivity activity,String mobile) {
		this.activity = activity;
		this.mobile = mobile;
	}

	@Override
	public void run() {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("mobile_number", mobile);
		// This uses the short-connection request variant and blocks this thread until the parsed
		// response returns.
		Response response = MyAppliction.getInstance().getHttpTools().requestToParseConnShort(activity.getString(R.string.interface_sendMobileVerifyCode),params);
		if (response.status == ResponseState.NORMAL) {
			Log.d("网络正常", "获取验证码");
			if (response.isHasData()) {
				String registeredFlag = response.getMap().getStr(
						"mobile_reg_exist");
				// A "mobile_reg_exist" value of "1" sends 423 and takes priority over the retcode.
				// Any other value, or a missing one, falls through to the retcode check.
				if (!StringUtils.isEmpty(registeredFlag) && "1".equals(registeredFlag)) {
					activity.handler.sendEmptyMessage(423);
				} else {
					// Retcode "0" gives 212, and another retcode goes to sendResponseMessage with
					// code 101. A missing retcode or missing data gives 323, and a non-normal
					// status gives 434.
					if (response.getMap().containKey("retcode")) {
						if ("0".equals(response.getMap().getStr("retcode"))) {
							activity.handler.sendEmptyMessage(212);
						} else {
							activity.sendResponseMessage(response, activity.handler,
									101);
						}
					} else {
						activity.handler.sendEmptyMessage(323);
					}
				}
			} else {
				activity.handler.sendEmptyMessage(323);
			}
		} else {
			activity.handler.sendEmptyMessage(434);
		}
	}
}
