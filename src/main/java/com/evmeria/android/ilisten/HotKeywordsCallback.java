/*
 * When a request succeeds with data and retcode "0", sends the response's keywords value to the
 * search view's handler as a what-44 message. Any other response is ignored.
 */
package com.evmeria.android.ilisten;

import android.os.Message;

import com.evmeria.android.common.controls.SearchView;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;

	public class HotKeywordsCallback extends HttpTools.RequestCallback{

		final SearchView searchView;
 		public HotKeywordsCallback(SearchView searchView) {
 			this.searchView=searchView;
		}
		@Override
		public void success(Response response) {
			if(response.isHasData() && "0".equals(response.getMap().getStr("retcode"))){
				Message msg = new Message();
				msg.obj=response.getMap().get("keywords");
				msg.what=44;
				searchView.handler.sendMessage(msg);
			}
		}

	}
