package com.evmeria.android.ilisten;

import org.json.JSONObject;

/**
 * The share service's reply to a user info request.
 */
public class UserInfoResponse extends BaseJsonResponse {
	public UserCenterResponse userCenter;

	public UserInfoResponse(JSONObject json) {
		super(json);
	}

	@Override
	public void parseJsonObject() {
		// mJsonData is inherited from BaseJsonResponse. Without it, userCenter stays null.
		if (mJsonData != null) {
			userCenter = new UserCenterResponse(mJsonData);
		}
	}
}
