/*
 * Handles the aps.getMemberBasicInfo response. On a retcode of "0" it stores the uc object's
 * down_limit value under the key "uc" in the user-info preferences.
 */
package com.evmeria.android.ilisten;

import android.content.Context;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.roid.ibok.R;

class MemberInfoCallback extends HttpTools.RequestCallback {
	final MemberInfoLoader loader;
	private final boolean save;
	private final String token;

	MemberInfoCallback(MemberInfoLoader loader, boolean save, String token) {
		this.loader = loader;
		this.save = save;
		this.token = token;
	}

	@Override
	public void success(Response response) {
		BaseBean data = response.getMap();
		// When the body did not parse and save is set, user info is fetched again with the same
		// token; nothing is stored.
		if (data == null) {
			if (save) {
				loader.app.fetchUserInfo(token, false);
			}
			return;
		}
		String retcode = data.getStr("retcode");
		if ("0".equals(retcode)) {
			String uc = ((BaseBean) data.get("uc")).getStr("down_limit");
			loader.app.getSharedPreferences(loader.app.getString(R.string.key_pre_USERINFO), Context.MODE_PRIVATE).edit().putString("uc", uc).commit();
		}
	}

	/**
	 * Request errors are ignored, with nothing stored or retried.
	 */
	@Override
	public void error(ResponseState responseState, String errorString) {
	}
}
