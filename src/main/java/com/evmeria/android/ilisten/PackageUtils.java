/*
 * Two static questions for the platform's package manager: whether a permission is granted, and
 * whether a package is installed.
 */
package com.evmeria.android.ilisten;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Asks the package manager about permissions and installed apps.
 */
public class PackageUtils {

	public static boolean checkPermission(Context context, String permission) {
		// checkCallingOrSelfPermission also grants when a binder caller holds the permission.
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isAppInstalled(String packageName, Context context) {
		try {
			// A package that is not installed raises NameNotFoundException, which becomes false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
