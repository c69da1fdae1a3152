/*
 * Runs one short-connection request for api with params and hands the parsed response to the
 * handler. The request happens on the thread that runs this, and delivery goes through
 * RequestCallbackHandler.deliver.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.net.HttpTools;

import java.util.Map;

/**
 * 短连接请求（不走缓存），结果交给回调 Handler
 */
public class ShortRequestRunnable implements Runnable {
	final HttpTools httpTools;
	final Map<String, String> params;
	final String api;
	final RequestCallbackHandler handler;

	public ShortRequestRunnable(HttpTools httpTools, Map<String, String> params, String api, RequestCallbackHandler handler) {
		this.httpTools = httpTools;
		this.params = params;
		this.api = api;
		this.handler = handler;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		// deliver gets the response whatever its status, because nothing is checked here first.
		handler.deliver(httpTools.requestToParseConnShort(api, params));
	}
}
