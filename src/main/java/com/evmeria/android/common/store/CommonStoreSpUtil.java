package com.evmeria.android.common.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the common module, kept in the private "common_store" preferences file; init must run
 * first (the application does it in onCreate).
 */
public class CommonStoreSpUtil {
	private static SharedPreferences prefs;

	/**
	 * The application context is used, so the static field keeps no activity alive.
	 */
	public static void init(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("common_store",
				Context.MODE_PRIVATE);
	}

	/**
	 * Throws NullPointerException until init has run, as prefs is still null.
	 */
	public static boolean getValue(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public static void setValue(String key, boolean value) {
		// commit writes the file before it returns, on the calling thread.
		prefs.edit().putBoolean(key, value).commit();
	}
}
