package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the push service's registrar: the registration id that PushAgent.enable() gave this
 * device ("" before that), read from the app's preferences.
 */
public class UmengRegistrar {
	static final String PREFS = "push_stub";
	static final String KEY_ID = "registration_id";

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ID, "");
	}
}
