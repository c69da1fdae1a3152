package com.evmeria.android.ilisten;

import android.content.Context;

import com.evmeria.android.utils.ActivityManager;

/**
 * Opens this app's page in the app market, where it can be rated.
 */
public class MarketLauncher {

	/**
	 * Passes the context straight to ActivityManager.openMarketComment.
	 */
	public static void openDetailsPage(Context context) {
		ActivityManager.openMarketComment(context);
	}
}
