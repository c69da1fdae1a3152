/*
 * Runs one cached request for api. When it succeeds, the code checks that the JSON text opens as
 * the expected kind and turns a mismatch into ERROR_PARSE before the handler gets the response.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;

import java.util.Map;

/**
 * 请求（先取缓存，否则连服务器并存缓存），返回数据不是所要的类型时作为解析错误，结果交给回调 Handler
 */
public class TypedCachedRequestRunnable implements Runnable {
	/** 返回的数据类型：JSON 对象 */
	public static final int TYPE_MAP = 0;
	/** 返回的数据类型：JSON 数组 */
	public static final int TYPE_LIST = 1;

	final HttpTools httpTools;
	final Map<String, String> params;
	final String api;
	final TypedRequestCallbackHandler handler;
	final int type;
	final HttpTools.RequestCallback callback;

	public TypedCachedRequestRunnable(HttpTools httpTools, Map<String, String> params, String api, TypedRequestCallbackHandler handler, int type, HttpTools.RequestCallback callback) {
		this.httpTools = httpTools;
		this.params = params;
		this.api = api;
		this.handler = handler;
		this.type = type;
		this.callback = callback;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		Response response = httpTools.requestToParse(api, params);
		if (response.success()) {
			// A null body becomes empty, which matches neither prefix, so a success with no body
			// is reported as ERROR_PARSE.
			String json = response.getJsonStr() == null ? "" : response.getJsonStr();
			// Any type other than TYPE_LIST expects an object. With TYPE_MAP, a body of [1,2]
			// fails and {"a":1} passes.
			if (!json.startsWith(type == TYPE_LIST ? "[" : "{"))
				response.status = ResponseState.ERROR_PARSE;
		}
		// The handler gets the response only when a callback was given. With a null callback the
		// request still runs, but its result goes nowhere.
		if (callback != null)
			handler.deliver(response);
	}
}
