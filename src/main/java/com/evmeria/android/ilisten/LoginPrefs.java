package com.evmeria.android.ilisten;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The platform the user signed in with, if any, in the "socialize_login" preferences.
 */
public class LoginPrefs {
	private static final String NAME = "socialize_login";
	private static final String KEY_PLATFORM = "login_platform";

	/**
	 * Every method opens this same private file, so all of them share one store.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static boolean isPlatformLogin(Context context) {
		return getLoginInfo(context) != null;
	}

	/**
	 * The signed-in platform, or null.
	 */
	public static LoginPlatform getLoginInfo(Context context) {
		return LoginPlatform.convertToEmun(prefs(context).getString(KEY_PLATFORM, null));
	}

	/**
	 * commit() writes before returning; a null platform removes the key.
	 */
	public static void saveLoginInfo(Context context, String platform) {
		prefs(context).edit().putString(KEY_PLATFORM, platform).commit();
	}
}
