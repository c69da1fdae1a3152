package com.evmeria.android.common.mobile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.evmeria.android.common.store.CommonStoreSpUtil;

import java.util.HashMap;
import java.util.UUID;

/**
 * The device's id and description, and whether they still have to be registered with the server
 * (kept in CommonStoreSpUtil, so init must have run).
 */
public class DeviceInfoManager {
	private static final String KEY_SENT = "is_device_info_sent";

	/**
	 * The system's ANDROID_ID; without one, a random id made once and kept in preferences.
	 */
	public static String getDeviceId(Context context) {
		// When ANDROID_ID is null or empty, a stored random id is used instead.
		String id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (id != null && id.length() > 0) {
			return id;
		}
		SharedPreferences prefs = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
		id = prefs.getString("device_id", null);
		if (id == null) {
			// 32 hex digits: the UUID without its four dashes.
			id = UUID.randomUUID().toString().replace("-", "");
			// commit writes it at once, so later calls and later runs return the same id.
			prefs.edit().putString("device_id", id).commit();
		}
		return id;
	}

	/**
	 * The parameters of the device registration call.
	 */
	public static HashMap<String, String> getDeviceInfo(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("device_id", getDeviceId(context));
		// String.valueOf turns a null field into "null" instead of failing.
		info.put("brand", String.valueOf(Build.BRAND));
		info.put("model", String.valueOf(Build.MODEL));
		info.put("os_ver", String.valueOf(Build.VERSION.RELEASE));
		info.put("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
		// Pixel size in the current orientation, such as 1080x1920.
		info.put("resolution", metrics.widthPixels + "x" + metrics.heightPixels);
		return info;
	}

	public static boolean isNeedSenDeviceInfo() {
		// Defaults to false, so a fresh install reports that it needs sending.
		return !CommonStoreSpUtil.getValue(KEY_SENT, false);
	}

	public static void setSendDeviceInfoSuccess() {
		CommonStoreSpUtil.setValue(KEY_SENT, true);
	}
}
