/*
 * Outcome categories for a request, tested by Response.success().
 */
package com.evmeria.android.common.net;

/**
 * 服务器反馈
 * 
 */
public enum ResponseState {
	NORMAL, ERROR_CONN, ERROR_SERVER, ERROR_PARSE, ERROR_TOKEN_INVALIDATE, ERROR_UNKNOWN;
}
