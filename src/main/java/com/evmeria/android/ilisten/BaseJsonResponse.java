package com.evmeria.android.ilisten;

import org.json.JSONObject;

/**
 * A reply of the share service: {"st": status, "msg": text, "data": {...}}. The data object is
 * kept in mJsonData and handed to parseJsonObject, which subclasses override to read it.
 */
public class BaseJsonResponse extends BaseResponse {
	public int mStCode;
	public String mMsg;
	protected JSONObject mJsonData;

	public BaseJsonResponse(JSONObject json) {
		super(json);
		if (json != null) {
			// A missing or non-numeric st gives -1, and a missing data object leaves mJsonData
			// null.
			mStCode = json.optInt("st", -1);
			mMsg = json.optString("msg", null);
			mJsonData = json.optJSONObject("data");
		}
		// This runs from the constructor, even when json is null, and before a subclass's own
		// fields are initialised.
		parseJsonObject();
	}

	public void parseJsonObject() {
	}
}
