package com.evmeria.roid.ibok;

import apistub.ApiStubServer;

import android.os.Environment;

import com.evmeria.android.core.MyAppliction;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the API stand-in and points the app at it; every test that reaches the API calls point() in @Before.
 * External storage counts as mounted, as on a device with a card, so the API cache and images are kept.
 */
public final class ApiStubSupport {
	private ApiStubSupport() {
	}

	/**
	 * Returns the shared server.
	 */
	public static ApiStubServer point() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ApiStubServer server = ApiStubServer.get();
		// The static addresses cover tools created from now on.
		MyAppliction.apiUrl = server.apiUrl();
		MyAppliction.apiUrlSecondary = server.apiUrl();
		MyAppliction.websiteUrl = server.baseUrl();
		// The app's HttpTools already exists with the old addresses, so it is redirected as well.
		MyAppliction.getInstance().getHttpTools().setApi(server.apiUrl(), server.apiUrl());
		return server;
	}
}
