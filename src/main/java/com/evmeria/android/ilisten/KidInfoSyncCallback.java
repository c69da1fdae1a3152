/*
 * Receives the result of an asynchronous request made through HttpTools and reports it to
 * PocketActivity's handler.
 */
package com.evmeria.android.ilisten;

import android.os.Message;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.ibook.PocketActivity;

/**
 * Forwards the reply to PocketActivity's kid-info upload, when it has a user_id, as message 121;
 * other successful replies are dropped.
 */
public class KidInfoSyncCallback extends HttpTools.RequestCallback {
	final PocketActivity activity;

	public KidInfoSyncCallback(PocketActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void success(Response response) {
		// A reply whose status is not NORMAL, that has no data, or whose user_id is empty sends no
		// message at all.
		if (response.status == ResponseState.NORMAL) {
			if (response.isHasData()) {
				if (!StringUtils.isEmpty(response.getMap()
						.getStr("user_id"))) {
					Message msg = new Message();
					msg.what = 121;
					// The whole reply map travels as the message object, so the receiver reads the
					// fields it needs from it.
					msg.obj = response.getMap();
					PocketActivity.getHandler(this.activity).sendMessage(msg);
				}
			}
		}
	}

	@Override
	public void error(ResponseState responseState, String message) {
        // Every request error becomes the empty message -4, whatever its state or message.
        PocketActivity.getHandler(this.activity).sendEmptyMessage(
                -4);
	}
}
