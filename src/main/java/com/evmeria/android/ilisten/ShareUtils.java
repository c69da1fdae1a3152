package com.evmeria.android.ilisten;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.roid.ibok.R;
import com.umeng.socialize.media.UMediaObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What the share platforms share: the SIM check, images put into the media store for the SMS and
 * mail apps (and taken out again at the next share), error toasts and share statistics.
 */
public class ShareUtils {

	/**
	 * Images inserted for earlier shares, deleted when the next share starts.
	 */
	public static final List<Uri> deleteUris = new ArrayList<Uri>();

	/**
	 * {whether a SIM is ready, the tip to show when not}, or null when the device has no telephony.
	 */
	public static Object[] readSIMCard(Context context) {
		// getSystemService gives null when the device has no telephony. Callers must handle a null
		// result as well as the two-item array.
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (manager == null) {
			return null;
		}
		// Every state other than ready or absent gets the not-ready tip. That covers a PIN or
		// network lock and an unknown state.
		switch (manager.getSimState()) {
		case TelephonyManager.SIM_STATE_READY:
			return new Object[] { Boolean.TRUE, null };
		case TelephonyManager.SIM_STATE_ABSENT:
			return new Object[] { Boolean.FALSE, context.getString(R.string.library_share_sim_absent) };
		default:
			return new Object[] { Boolean.FALSE, context.getString(R.string.library_share_sim_not_ready) };
		}
	}

	/**
	 * Puts the image file into the media store, so other apps can read it; null without one.
	 */
	public static Uri insertImage(Context context, String path) {
		// A missing path, or one that is not a regular file, returns null without touching the
		// media store.
		if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
			return null;
		}
		try {
			String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), path,
					new File(path).getName(), null);
			// insertImage returns null when the insert fails, and that becomes a null Uri.
			return url == null ? null : Uri.parse(url);
		} catch (Exception e) {
			Log.w("ShareUtils", "insert image failed", e);
			return null;
		}
	}

	/**
	 * A failed delete is logged and skipped, so one bad Uri does not stop the rest.
	 */
	public static void deleteUriImage(Context context, List<Uri> uris) {
		for (Uri uri : uris) {
			try {
				context.getContentResolver().delete(uri, null, null);
			} catch (Exception e) {
				Log.w("ShareUtils", "delete image failed", e);
			}
		}
		// The list is always emptied, including the Uris whose delete failed.
		uris.clear();
	}

	/**
	 * Tells the user that a call to the share service failed with the status code.
	 */
	public static void errorHanding(Context context, LoginPlatform platform, int status) {
		// The status code is passed as the format argument of the string resource.
		Toast.makeText(context, context.getString(R.string.library_share_error, status), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Counts a share under its platform, labelled by the entity's descriptor.
	 */
	public static void sendAnalytic(Context context, String descriptor, String content, UMediaObject media, String platform) {
		// For example, platform "mail" with descriptor "book" logs event "share_mail" labelled
		// "book".
		AppAgent.onEvent(context, "share_" + platform, descriptor);
	}
}
