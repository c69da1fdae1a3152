/*
 * Network callback for hot-keyword requests. When the response has data and its retcode is "0",
 * the raw "keywords" value is posted to the search handler as message 44, where it is saved and
 * shown. Any other response is dropped without a message.
 */
package com.evmeria.android.ilisten;

import android.os.Message;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.ibook.SearchActivity;

public class KeywordsResponseCallback extends HttpTools.RequestCallback {

	final SearchActivity activity;
	
	public KeywordsResponseCallback(SearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void success(Response response) {
		if (response.isHasData()) {
			if ("0".equals(response.getMap().getStr("retcode"))) {
				Message msg = new Message();
				msg.obj = response.getMap().get("keywords");
				msg.what = 44;
				activity.handler.sendMessage(msg);
			}
		}
	}

}
