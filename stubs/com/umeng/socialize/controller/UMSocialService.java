package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.evmeria.android.ilisten.LoginPlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the share/sign-in service, which these machines cannot reach. It signs nobody in
 * by itself: authorising reports the platform user that a caller (the start command or a test)
 * set with setPlatformUser, or a cancel when none was set; the profile asked for afterwards is
 * that user's fields. Listeners hear back on the main thread, as from the real service.
 */
public final class UMSocialService {
	private static final UMSocialService instance = new UMSocialService();
	private static final Map<LoginPlatform, Map<String, Object>> users = new HashMap<LoginPlatform, Map<String, Object>>();
	private final Handler main = new Handler(Looper.getMainLooper());

	private UMSocialService() {
	}

	public static UMSocialService getInstance() {
		return instance;
	}

	/**
	 * The user the platform reports from now on: "uid", "access_token" and "screen_name"; null
	 * makes it report a cancel.
	 */
	public static synchronized void setPlatformUser(LoginPlatform platform, String uid, String accessToken,
			String screenName) {
		if (uid == null) {
			users.remove(platform);
			return;
		}
		Map<String, Object> user = new HashMap<String, Object>();
		user.put("uid", uid);
		user.put("access_token", accessToken);
		user.put("screen_name", screenName);
		users.put(platform, user);
	}

	private static synchronized Map<String, Object> userOf(LoginPlatform platform) {
		Map<String, Object> user = users.get(platform);
		return user == null ? null : new HashMap<String, Object>(user);
	}

	/** Asks the platform to authorise the user. */
	public void doOauthVerify(Context context, final LoginPlatform platform,
			final SocializeListeners.UMAuthListener listener) {
		final Map<String, Object> user = userOf(platform);
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart(platform);
				// No user gives a cancel; this stub never calls onError, which the real service
				// calls when authorisation fails.
				if (user == null) {
					listener.onCancel(platform);
					return;
				}
				Bundle value = new Bundle();
				value.putString("uid", (String) user.get("uid"));
				value.putString("access_token", (String) user.get("access_token"));
				listener.onComplete(value, platform);
			}
		});
	}

	/** Asks the platform for the authorised user's profile. */
	public void getPlatformInfo(Context context, LoginPlatform platform,
			final SocializeListeners.UMDataListener listener) {
		final Map<String, Object> user = userOf(platform);
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				listener.onComplete(user == null ? 40000 : 200, user);
			}
		});
	}
}
