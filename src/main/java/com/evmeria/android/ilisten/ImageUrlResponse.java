/*
 * Reads large_url and small_url from mJsonData after the base parse. Missing keys give empty
 * strings, and a null mJsonData leaves both fields null.
 */
package com.evmeria.android.ilisten;

import org.json.JSONObject;

public class ImageUrlResponse extends BaseJsonResponse {

	public ImageUrlResponse(JSONObject json) {
		super(json);
	}

	public String largeUrl;
	public String smallUrl;

	@Override
	public void parseJsonObject() {
		super.parseJsonObject();

		if (mJsonData != null) {
			largeUrl = mJsonData.optString("large_url");
			smallUrl = mJsonData.optString("small_url");
		}
	}
}
