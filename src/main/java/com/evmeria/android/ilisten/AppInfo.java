package com.evmeria.android.ilisten;

/**
 * What ExternalAppUtils reports of an installed app.
 */
public class AppInfo {
	/**
	 * Holds only the version name of the installed app.
	 */
	public String versionName;
}
