/*
 * Static helpers over one private SharedPreferences file named "Data". It is opened once, when the
 * class is first loaded, and every method shares it. Getters return the given default when a key
 * is absent.
 */
package com.evmeria.android.ilisten;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.evmeria.android.core.MyAppliction;

public class ConfigStore {

	private static SharedPreferences prefs = MyAppliction.getAppContext()
			.getSharedPreferences("Data", Application.MODE_PRIVATE);

	public static String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public static long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public static void putLong(String key, long value) {
		// commit() writes synchronously, so the value is stored when the method returns.
		Editor editor = prefs.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

}
