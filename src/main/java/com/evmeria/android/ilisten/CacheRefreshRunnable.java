/*
 * Re-requests an API over a kept connection, then stores the fresh response in the cache under
 * that API and its parameters.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;

import java.util.Map;
import java.util.TreeMap;

/**
 * 缓存过期时在后台重新请求服务器并更新缓存
 */
public class CacheRefreshRunnable implements Runnable {
	final HttpTools httpTools;
	final String api;
	final TreeMap<String, String> sendPramas;

	public CacheRefreshRunnable(HttpTools httpTools, String api, Map<String, String> sendPramas) {
		this.httpTools = httpTools;
		this.api = api;
		// The parameters are copied into a sorted map, so later changes to the caller's map do not
		// alter what is sent and saved.
		this.sendPramas = new TreeMap<String, String>(sendPramas);
	}

	@Override
	public void run() {
		Response response = httpTools.requestToParseConnKeep(api, httpTools.createHttpBaseRequest(api, sendPramas));
		httpTools.saveApiCacheData(api, sendPramas, response);
	}
}
