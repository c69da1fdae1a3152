/*
 * Turns a fetched social profile into a login request. It collects the nickname, user id and
 * access token, saves the nickname and records the login type for the platform. It then sends the
 * parameters to the loginBySns interface through LoginUserMenuActivity.
 */
package com.evmeria.android.ilisten;

import android.os.Bundle;
import android.widget.Toast;

import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.LoginUserMenuActivity;
import com.evmeria.roid.ibok.R;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;
import java.util.TreeMap;

public class SnsLoginDataListener implements SocializeListeners.UMDataListener {

	final LoginUserMenuActivity activity;
	private final LoginPlatform platform;
	private final Bundle loginBundle;

	public SnsLoginDataListener(LoginUserMenuActivity activity, LoginPlatform platform, Bundle loginBundle) {
		this.activity = activity;
		this.platform = platform;
		this.loginBundle = loginBundle;
	}

	@Override
	public void onStart() {}

	@Override
	public void onComplete(int status, Map<String, Object> userMap) {
		// A null profile means the fetch failed; a toast is shown, the loading dialog closed and no
		// request is sent.
		if (userMap == null) {
			activity.dismissLoadingDialog();
			MyAppliction.showToast("登录失败", Toast.LENGTH_SHORT);
		} else {
			// The status argument is not consulted, and the TreeMap keeps keys sorted, so the
			// parameters go out as access_token, nickname, openid, snstype.
			TreeMap<String, String> parameters = new TreeMap<String, String>();
			String screenName = "";
			String uid = "";
			String accessToken = "";
			// String.valueOf turns a missing key into the text "null" rather than failing.
			screenName = String.valueOf(userMap.get("screen_name"));
			uid = String.valueOf(userMap.get("uid"));
			accessToken = String.valueOf(userMap.get("access_token"));
			// For QQ, the id and token come from the authorization bundle passed in, not from the
			// profile map.
			if ((LoginPlatform.QQ == platform)) {
				uid = String.valueOf(loginBundle.get("uid"));
				accessToken = String.valueOf(loginBundle.get("access_token"));
			}

			LoginUserMenuActivity.saveNickname(screenName, platform);

			// SINA sets snstype "sina" and login type 4099, and QQ sets "qq" and 4098; any other
			// platform sends no snstype and leaves the login type unchanged.
			if ((LoginPlatform.SINA == platform)) {
				parameters.put("snstype", "sina");
				LoginUserMenuActivity.setLoginType(activity, 4099);
			} else if ((LoginPlatform.QQ == platform)) {
				parameters.put("snstype", "qq");
				LoginUserMenuActivity.setLoginType(activity, 4098);
			}
			parameters.put("openid", uid);
			parameters.put("access_token", accessToken);
			parameters.put("nickname", screenName);

			LoginUserMenuActivity.sendRequestFor(activity,
					activity.getString(R.string.interface_loginBySns), parameters);
		}
	}
}
