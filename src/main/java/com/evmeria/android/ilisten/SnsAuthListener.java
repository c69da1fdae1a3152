/*
 * Receives the result of a social-platform authorization for LoginUserMenuActivity. Only success
 * acts: it shows a loading dialog and fetches the user's profile for that platform with the
 * returned bundle.
 */
package com.evmeria.android.ilisten;

import android.os.Bundle;

import com.evmeria.android.ibook.LoginUserMenuActivity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class SnsAuthListener implements SocializeListeners.UMAuthListener {

	final LoginUserMenuActivity activity;

	public SnsAuthListener(LoginUserMenuActivity activity) {
		this.activity = activity;
	}

	/**
	 * Start, error and cancel are ignored, so no loading dialog appears and the login screen stays
	 * as it was.
	 */
	@Override
	public void onStart(LoginPlatform platform) {}

	@Override
	public void onError(SocializeException e, LoginPlatform platform) {}

	@Override
	public void onComplete(Bundle value, LoginPlatform platform) {
		activity.showLoadingDialog(null, "正在登录，请稍后...", false);
		LoginUserMenuActivity.fetchPlatformInfoFor(activity, platform, value);
	}

	@Override
	public void onCancel(LoginPlatform platform) {}
}
