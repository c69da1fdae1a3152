package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for the speech SDK's set-up call, which needs the vendor's native libraries: it keeps the
 * parameters ("appid=...") the app starts it with and recognises nothing.
 */
public class SpeechUtility {
	private static SpeechUtility utility;

	private final String params;

	private SpeechUtility(String params) {
		this.params = params;
	}

	/** Starts the speech component with "key=value,key=value" parameters; returns it. */
	public static synchronized SpeechUtility createUtility(Context context, String params) {
		// The context is ignored here, while the SDK starts its speech service with it.
		utility = new SpeechUtility(params);
		return utility;
	}
}
