/*
 * Runs a blocking request for an API on the calling thread, then passes the response to the
 * handler, which serves the caller's callback.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.net.HttpTools;

import com.evmeria.android.common.net.Response;

import java.util.Map;

/**
 * 请求（先取缓存，否则连服务器并存缓存），结果交给回调 Handler
 */
public class CachedRequestRunnable implements Runnable {
	final HttpTools httpTools;
	final Map<String, String> params;
	final String api;
	final CachedRequestCallbackHandler handler;
	final HttpTools.RequestCallback callback;

	public CachedRequestRunnable(HttpTools httpTools, Map<String, String> params, String api, CachedRequestCallbackHandler handler, HttpTools.RequestCallback callback) {
		this.httpTools = httpTools;
		this.params = params;
		this.api = api;
		this.handler = handler;
		this.callback = callback;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		// Without a callback, the request and any caching it does still run, but the response is
		// dropped instead of delivered.
		Response response = httpTools.requestToParse(api, params);
		if (callback != null)
			handler.deliver(response);
	}
}
