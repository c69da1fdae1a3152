/*
 * Every public method turns its call into one short line of text and hands it to log, which writes
 * it to the Android log under the tag AppAgent. Nothing is stored or sent, and the calls may come
 * in any order.
 */
package com.evmeria.android.common.bean.stat;

import android.content.Context;
import android.util.Log;

/**
 * Usage statistics: sends nothing anywhere, only writes what it is told to the log.
 */
public class AppAgent {
	private static final String TAG = "AppAgent";

	/** Logs at debug level when true, at info level otherwise. */
	public static boolean DEBUG = true;

	/**
	 * The line starts with the simple class name of the context, so a context of class Home
	 * posting "event share" gives "Home: event share", and it has no prefix when context is null.
	 * DEBUG is read on every call, so changing it takes effect at once.
	 */
	private static void log(Context context, String what) {
		String line = (context == null ? "" : context.getClass().getSimpleName() + ": ") + what;
		if (DEBUG) {
			Log.d(TAG, line);
		} else {
			Log.i(TAG, line);
		}
	}

	/**
	 * appKey is ignored; only the channel reaches the log.
	 */
	public static void init(Context context, String appKey, String channel) {
		log(context, "init channel=" + channel);
	}

	public static void init(Context context) {
		log(context, "init");
	}

	public static void onEvent(Context context, String eventId) {
		log(context, "event " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		log(context, "event " + eventId + " " + label);
	}

	/**
	 * Writes the same line as the onEvent overload that takes a label.
	 */
	public static void onEventAll(Context context, String eventId, String label) {
		log(context, "event " + eventId + " " + label);
	}

	public static void onPageStart(Context context, String page) {
		log(context, "page start " + page);
	}

	public static void onPageEnd(Context context, String page) {
		log(context, "page end " + page);
	}

	public static void onResume(Context context) {
		log(context, "resume");
	}

	public static void onPause(Context context) {
		log(context, "pause");
	}
}
