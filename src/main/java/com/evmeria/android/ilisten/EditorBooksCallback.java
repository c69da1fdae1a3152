/*
 * Turns the editor-recommendation request result into IndexHandler messages: retcode "0" sends
 * what 3 with the books object, any other retcode sends -3, and a failed request sends -4.
 */
package com.evmeria.android.ilisten;

import android.os.Message;

import com.evmeria.android.common.controls.IndexView;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;

public class EditorBooksCallback extends HttpTools.RequestCallback {
	final IndexView indexView;
	public EditorBooksCallback(IndexView indexView) {
		this.indexView = indexView;
	}
	@Override
	public void success(Response res) {
		// A response without data or without a retcode key sends no message at all.
		if (res.isHasData()) {
			if (res.getMap().containKey("retcode")) {
				String retcode = res.getMap().getStr("retcode");
				Message msg = new Message();
				if ("0".equals(retcode)) {
					msg.obj = res.getMap().get("books");
					msg.what = 3;
				} else {
					msg.what = -3;
				}
				indexView.handler.sendMessage(msg);
			}
		}
	}
	
	@Override
	public void error(ResponseState state, String errorMessage) {
		indexView.handler.sendEmptyMessage(-4);
	}
}
