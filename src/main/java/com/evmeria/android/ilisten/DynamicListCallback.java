/*
 * Handles the feed request result. It merges the returned "books" list into the activity's shared
 * item list. It then posts a result code to the activity's handler after a 2000 ms delay.
 */
package com.evmeria.android.ilisten;

import android.os.Message;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.ibook.DynamicActivity;

import java.util.List;

/**
 * 动态模块获取数据返回处理
 */
public class DynamicListCallback extends HttpTools.RequestCallback {

	final DynamicActivity activity;
	private final int what;

	public DynamicListCallback(DynamicActivity activity, int what) {
		this.activity = activity;
		this.what = what;
	}

	@Override
	public void success(Response response) {
		Message msg = new Message();
		List books = (List) response.getMap().get("books");
		// Only retcode "0" together with a books field counts as success; any other response is
		// reported as 260.
		if ("0".equals(response.getMap().getStr("retcode")) && books != null) {
			// Codes 257 and 259 replace the list, while other codes such as 258 append to it; for
			// example, 20 shown items plus a page of 20 gives 40.
			if (what == 257 || what == 259) {
				DynamicActivity.getItems(activity).clear();
			}
			if (DynamicActivity.getItems(activity) != null) {
				DynamicActivity.getItems(activity).addAll(books);
			}
			msg.what = what;
		} else {
			msg.what = 260;
		}
		DynamicActivity.getHandler(activity).sendMessageDelayed(msg, 2000L);
	}

	@Override
	public void error(ResponseState status, String detail) {
		// A transport error posts 261 with the same 2-second delay and leaves the item list
		// untouched.
		DynamicActivity.getHandler(activity).sendEmptyMessageDelayed(261, 2000L);
	}
}
