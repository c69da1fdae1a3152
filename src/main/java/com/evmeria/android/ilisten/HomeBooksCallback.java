/*
 * Sends exactly one IndexHandler message per call for the home-recommendation request: what 1 with
 * the books when status is NORMAL, retcode is "0" and books exist; -1 for other normal responses;
 * -2 for an abnormal status or a failed request.
 */
package com.evmeria.android.ilisten;

import android.os.Message;

import com.evmeria.android.common.controls.IndexView;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;

public class HomeBooksCallback extends HttpTools.RequestCallback {
	final IndexView indexView;
	public HomeBooksCallback(IndexView indexView) {
		this.indexView = indexView;
	}
	@Override
	public void success(Response res) {
		Message msg = new Message();
		if (res.status == ResponseState.NORMAL) {
			msg.obj = res.getMap().get("books");
			// msg.obj is set even for -1, where the handler does not read it.
			if ("0".equals(res.getMap().getStr("retcode")) && (msg.obj != null)) {
				msg.what = 1;
			} else {
				msg.what = -1;
			}
			indexView.handler.sendMessage(msg);
			
		} else {
			msg.what = -2;
			indexView.handler.sendMessage(msg);
		}
	}
	
	@Override
	public void error(ResponseState state, String errorMessage) {
		indexView.handler.sendEmptyMessage(-2);
	}
}
