package com.evmeria.android.ilisten;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;

import java.io.File;

/**
 * Installed apps: looks one up, opens weixin, hands text (and an image) to the system's share sheet.
 */
public class ExternalAppUtils {

	/**
	 * The installed app of that package, or null when it is not installed.
	 */
	public static AppInfo getInstalledAppInfo(String packageName) {
		try {
			PackageInfo info = MyAppliction.getInstance().getPackageManager().getPackageInfo(packageName, 0);
			AppInfo app = new AppInfo();
			// versionName may be null in the package info; an empty string is stored so callers
			// need no null check.
			app.versionName = info.versionName == null ? "" : info.versionName;
			return app;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Starts weixin at its launcher screen; nothing happens when it cannot be started.
	 */
	public static void openWeixin(Context context) {
		// Null when weixin is not installed or has no launcher screen.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
		if (intent != null) {
			// NEW_TASK lets a context that is not an activity, such as the application, start it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Offers the text, with the image file when one is named, to the apps that can send it.
	 */
	public static void share(Context context, String imagePath, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// An image is attached only when the path names an existing file; otherwise only the text
		// is shared.
		if (!StringUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		} else {
			intent.setType("text/plain");
		}
		Intent chooser = Intent.createChooser(intent, "分享到");
		// NEW_TASK for the same reason as in openWeixin.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(chooser);
		} catch (ActivityNotFoundException e) {
			// With no app able to take it, the error is printed and nothing is shown.
			e.printStackTrace();
		}
	}
}
