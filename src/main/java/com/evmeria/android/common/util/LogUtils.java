package com.evmeria.android.common.util;

import android.util.Log;

/**
 * Debug logging that is written only while LOG is true.
 */
public class LogUtils {
	/**
	 * On by default; set it false to silence all output through d.
	 */
	public static boolean LOG = true;

	public static void d(String tag, String msg) {
		if (LOG) {
			Log.d(tag, msg);
		}
	}
}
