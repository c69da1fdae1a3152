/*
 * Background login request run after registration. It posts the parsed response to the activity's
 * handler as 113 when a user_id is present, as 224 when the code is -2001 or the response has no
 * data, and as 335 for any other failure, including a non-normal status.
 */
package com.evmeria.android.ilisten;

import android.os.Message;

import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.RegUserActivity;

import java.util.Map;

public class RegUserLoginTask implements Runnable {
	final RegUserActivity activity;
	private final String url;
	private final Map params;

	public RegUserLoginTask(RegUserActivity activity, String url, Map params) {
		this.activity = activity;
		this.url = url;
		this.params = params;
	}
	@Override
	public void run() {
		// This is a blocking HTTP call, so the task has to run off the main thread.
		Response response = MyAppliction.getInstance().getHttpTools().requestToParse(url, params);
		if (response.status == ResponseState.NORMAL) {
			if (response.isHasData()) {
				if (!StringUtils.isEmpty(response.getMap().getStr("user_id"))) {
					Message msg = new Message();
					msg.what = 113;
					msg.obj = response.getMap();
					activity.handler.sendMessage(msg);
				} else {// 注册失败
					if("-2001".equals(response.getMap().getStr("code"))){
						activity.handler.sendEmptyMessage(224);
					}else{
						activity.handler.sendEmptyMessage(335);
					}
				}
			} else {
				activity.handler.sendEmptyMessage(224);
			}
		} else {
			activity.handler.sendEmptyMessage(335);
		}
	}
}
