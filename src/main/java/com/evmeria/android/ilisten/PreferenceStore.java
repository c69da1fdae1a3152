package com.evmeria.android.ilisten;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmeria.android.core.MyAppliction;
import com.evmeria.roid.ibok.R;

import java.util.Map;

/**
 * The signed-in user's profile (user_nick, user_header, user_name, user_id), kept in the user info
 * preferences file.
 */
public class PreferenceStore {

	/**
	 * The file name comes from a string resource, so changing that resource points to a new, empty
	 * store.
	 */
	private static SharedPreferences prefs() {
		Context context = MyAppliction.getAppContext();
		return context.getSharedPreferences(context.getString(R.string.key_pre_USERINFO),
				Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	/**
	 * Stores each value as a string; a null value removes its key.
	 */
	public static void savePreferences(Map<String, Object> values) {
		SharedPreferences.Editor editor = prefs().edit();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			if (entry.getValue() == null) {
				editor.remove(entry.getKey());
			} else {
				// Other types are saved as text, e.g. 42 becomes "42", so they must be read back
				// with getString.
				editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
		// All puts and removes are written together in one commit.
		editor.commit();
	}
}
