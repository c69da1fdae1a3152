/*
 * Adds nothing to RequestCallbackHandler; the cached request path only gets its own handler type
 * from it.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.net.HttpTools;

/**
 * HttpTools.requestToParse(api, params, callback) 的回调 Handler
 */
public class CachedRequestCallbackHandler extends RequestCallbackHandler {
	public CachedRequestCallbackHandler(HttpTools httpTools, HttpTools.RequestCallback callback) {
		super(httpTools, callback);
	}
}
