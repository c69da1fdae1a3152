package com.evmeria.android.ilisten;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Starts the calls to the share service for one shared entity, each as a background task that
 * reports to its listener.
 */
public class SocializeController {
	public static final String TAG = "SocializeController";

	final ShareEntity entity;
	/**
	 * The client has no fields, so every task started here can use this one instance.
	 */
	private final ShareApiClient mApi = new ShareApiClient();

	public SocializeController(ShareEntity entity) {
		this.entity = entity;
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public void getUserInfo(Context context, SocializeListeners.FetchUserListener listener) {
		// Returns at once. The result reaches listener from the task, not from this call.
		new FetchUserInfoTask(this, listener, mApi, context).execute();
	}

	public void getFriends(Context context, SocializeListeners.FetchFriendsListener listener, LoginPlatform platform, String userId) {
		new FetchFriendsTask(this, listener, mApi, context, platform, userId).execute();
	}
}
