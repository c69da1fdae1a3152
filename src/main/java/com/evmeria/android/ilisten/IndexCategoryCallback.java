/*
 * Turns the category request result into a message for the index activity's handler. It sends 1
 * with the "cats" value as obj on success, -1 on a bad response and -2 on a request error.
 */
package com.evmeria.android.ilisten;

import android.os.Message;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.ibook.IndexActivity;

/**
 * 请求分类列表返回处理
 * 
 */
public class IndexCategoryCallback extends HttpTools.RequestCallback {

	final IndexActivity activity;

	public IndexCategoryCallback(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Response response) {
		Message msg = new Message();
		// obj is filled before the check, so a -1 message may still carry whatever "cats" held.
		msg.obj = response.getMap().get("cats");
		// Success needs both retcode "0" and a "cats" field.
		if ("0".equals(response.getMap().getStr("retcode")) && msg.obj != null) {
			msg.what = 1;
		} else {
			msg.what = -1;
		}
		IndexActivity.getHandler(activity).sendMessage(msg);
	}

	@Override
	public void error(ResponseState status, String detail) {
		IndexActivity.getHandler(activity).sendEmptyMessage(-2);
	}

}
