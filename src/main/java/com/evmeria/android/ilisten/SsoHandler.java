package com.evmeria.android.ilisten;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;

/**
 * Single sign-on through the platform's own client app: binds the client's SSO service, which
 * names the activity that signs the user in; that activity's result comes back to mAuthActivity
 * under the request code.
 */
public class SsoHandler {
	private static final String SSO_SERVICE_ACTION = "com.sina.weibo.remotessoservice";
	private static final String SSO_CLIENT_PACKAGE = "com.sina.weibo";

	/**
	 * These must be set before startSingleSignOn runs. They are static, so every handler sees the
	 * latest values.
	 */
	static String ssoPackageName;
	static String ssoActivityName;

	final LoginPlatform mPlatform;
	final String mAppId;
	Activity mAuthActivity;
	boolean isAlive;

	public SsoHandler(LoginPlatform platform, String appId) {
		mPlatform = platform;
		mAppId = appId;
	}

	/**
	 * Starts the sign-on; false when the client app is not there to bind.
	 */
	public boolean authorize(Activity activity, UMAuthListener listener) {
		mAuthActivity = activity;
		Intent intent = new Intent(SSO_SERVICE_ACTION);
		// setPackage makes the intent explicit; newer platform releases refuse to bind implicit
		// service intents.
		intent.setPackage(SSO_CLIENT_PACKAGE);
		// Returns false when nothing can be bound. The connection uses the application context,
		// not the activity's lifecycle.
		return activity.getApplicationContext().bindService(intent, new SsoServiceConnection(this, listener),
				Context.BIND_AUTO_CREATE);
	}

	boolean startSingleSignOn(Activity activity, String appId, String[] permissions, int requestCode) {
		Intent intent = new Intent();
		intent.setClassName(ssoPackageName, ssoActivityName);
		intent.putExtra("appKey", appId);
		// For example, permissions {"a", "b"} become "a,b".
		intent.putExtra("scope", TextUtils.join(",", permissions));
		try {
			// The result comes back to this activity's onActivityResult under requestCode.
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}
}
