package com.evmeria.android.nrt;

import android.content.Context;

/**
 * Installs a runtime patch into a screen's base context as it is attached. The app ships no
 * patch: a null patch path installs nothing.
 */
public class BaseContextInstaller {

	/**
	 * All three arguments go unread, and every call returns at once.
	 */
	public static void install(Context base, String patchPath, int flags) {
	}
}
