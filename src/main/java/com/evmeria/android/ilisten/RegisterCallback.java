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
	public void success(Response arg0) {
		if (arg0.status == ResponseState.NORMAL) {
			if (arg0.isHasData()) {
				String retcode = "";
				if (arg0.getMap().containKey("retcode")) {
					retcode = arg0.getMap().getStr("retcode");
				} else {
					retcode = arg0.getMap().getStr("code");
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
	public void error(ResponseState arg0, String arg1) {
		activity.handler.sendEmptyMessage(333);
	}
}
