/*
 * Sends the member basic-info request with the token and leaves the response to
 * MemberInfoCallback. When save is set, it also calls fetchUserInfo on the app once the request
 * call returns.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.core.MyAppliction;

import java.util.HashMap;
import java.util.Map;

public class MemberInfoLoader implements Runnable {
	final MyAppliction app;
	private final String token;
	private final boolean save;

	public MemberInfoLoader(MyAppliction app, String token, boolean save) {
		this.app = app;
		this.token = token;
		this.save = save;
	}

	@Override
	public void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		MyAppliction.getInstance().getHttpTools().requestToParse("aps.getMemberBasicInfo", params, new MemberInfoCallback(this, save, token));

		if (save) {
			app.fetchUserInfo(token, false);
		}
	}
}
