package com.evmeria.android.ilisten;

import com.evmeria.android.common.net.HttpTools;

/**
 * HttpTools.requestToParse(api, params, type, callback) 的回调 Handler
 */
public class jr extends jl {
	public jr(HttpTools httpTools, HttpTools.RequestCallback callback) {
		super(httpTools, callback);
	}
}
