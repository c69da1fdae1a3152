/*
 * Sends one short-connection request for api with params on whichever thread runs it, and drops
 * the parsed response.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.net.HttpTools;

import java.util.Map;

/**
 * 短连接请求（不走缓存），没有回调：只发送，token 无效时照常通知
 */
public class ShortRequestNoCallbackRunnable implements Runnable {
	final HttpTools httpTools;
	final Map<String, String> params;
	final String api;

	public ShortRequestNoCallbackRunnable(HttpTools httpTools, Map<String, String> params, String api) {
		this.httpTools = httpTools;
		this.params = params;
		this.api = api;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		// The returned response is discarded, so no outcome, failure included, reaches any caller.
		httpTools.requestToParseConnShort(api, params);
	}
}
