/*
 * Sends debug lines tagged "ibook" as "ClassName--->message" while the static enabled flag is
 * true.
 */
package com.evmeria.android.ilisten;

import android.util.Log;

public class TraceLogger {
	private static boolean enabled = true;

	public static void log(@SuppressWarnings("rawtypes") Class cls, String message) {
		if (enabled)
			Log.d("ibook", cls.getCanonicalName() + "--->" + message);
	}
}
