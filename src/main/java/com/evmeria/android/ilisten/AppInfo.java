package com.evmeria.android.ilisten;

/**
 * What PackageUtils2 reports of an installed app.
 */
public class AppInfo {
	public String versionName;
}
