package com.evmeria.android.ilisten;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Which platforms the user has authorized on this device: each one's user id (usid) and token
 * expiry, in the "socialize_auth" preferences.
 */
public class AuthPrefs {
	private static final String NAME = "socialize_auth";
	/**
	 * An expiry key is the platform's toString() followed by "_expires_in".
	 */
	private static final String EXPIRES_IN = "_expires_in";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static boolean isAuthenticated(Context context, LoginPlatform platform) {
		// Counts as authorized whenever a usid is stored, whatever its expiry.
		return prefs(context).contains(platform.toString());
	}

	/**
	 * Each authorized platform with its usid; the map is the caller's to change.
	 */
	public static Map<LoginPlatform, String> getAuthenticatedPlatform(Context context) {
		Map<LoginPlatform, String> platforms = new HashMap<LoginPlatform, String>();
		for (LoginPlatform platform : LoginPlatform.values()) {
			String usid = prefs(context).getString(platform.toString(), null);
			// Platforms without a stored usid are left out, so the map is empty when none is
			// authorized.
			if (usid != null) {
				platforms.put(platform, usid);
			}
		}
		return platforms;
	}

	public static void setUsid(Context context, LoginPlatform platform, String usid) {
		prefs(context).edit().putString(platform.toString(), usid).commit();
	}

	public static void remove(Context context, LoginPlatform platform) {
		// Removes only the usid; removeTokenExpiresIn clears the expiry.
		prefs(context).edit().remove(platform.toString()).commit();
	}

	public static void removeTokenExpiresIn(Context context, LoginPlatform platform) {
		prefs(context).edit().remove(platform + EXPIRES_IN).commit();
	}
}
