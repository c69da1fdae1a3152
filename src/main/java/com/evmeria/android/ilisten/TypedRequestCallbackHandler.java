/*
 * Adds no behaviour of its own: it passes httpTools and callback on to RequestCallbackHandler and
 * serves as the handler type that TypedCachedRequestRunnable delivers to.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.net.HttpTools;

/**
 * HttpTools.requestToParse(api, params, type, callback) 的回调 Handler
 */
public class TypedRequestCallbackHandler extends RequestCallbackHandler {
	public TypedRequestCallbackHandler(HttpTools httpTools, HttpTools.RequestCallback callback) {
		super(httpTools, callback);
	}
}
