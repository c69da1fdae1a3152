/*
 * Base application that logs its lifecycle callbacks under TAG, which onCreate replaces with the
 * runtime class name. On low memory it requests garbage collection before passing the callback on.
 */
package com.evmeria.android.common;

import android.app.Application;
import android.content.res.Configuration;

import com.evmeria.android.common.util.LogUtils;

public class EasyApplicaition extends Application {
	public static String TAG = "EasyApplicaition";

	public void onCreate() {
		super.onCreate();
		TAG = getClass().getName();
		LogUtils.d(TAG, "onCreate");

	}

	public void onConfigurationChanged(Configuration newConfig) {
		LogUtils.d(TAG, "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
	}

	public void onLowMemory() {
		LogUtils.d(TAG, "onLowMemory");
		System.gc();
		super.onLowMemory();
	}

	public void exit() {
	}
}
