package com.evmeria.android.ilisten;

import org.json.JSONObject;

/**
 * One platform account as the share service knows it: {"platform": keyword, "usid": id,
 * "name": shown name}.
 */
public class UserAccount {
	private final String mPlatform;
	private final String mUsid;
	private final String mName;

	/**
	 * optString turns a missing key into an empty string, so no getter ever returns null. json
	 * itself must not be null.
	 */
	public UserAccount(JSONObject json) {
		mPlatform = json.optString("platform");
		mUsid = json.optString("usid");
		mName = json.optString("name");
	}

	public String getPlatform() {
		return mPlatform;
	}

	public String getUsid() {
		return mUsid;
	}

	public String getName() {
		return mName;
	}
}
