package com.evmeria.android.common.location;

import android.content.Context;

import com.evmeria.android.common.net.HttpTools;

/**
 * Sends the device's location strategy to the server at start-up. The strategy comes from the
 * Baidu location SDK, which this build does not carry, so there is no strategy to send and the
 * call makes no request.
 */
public class BaiduLocationStrategyUtils {

	/**
	 * Does nothing; both arguments are accepted and left unused.
	 */
	public void sendLocationStrategy(Context context, HttpTools httpTools) {
	}
}
