package com.umeng.socialize.controller.listener;

import android.content.Context;
import android.os.Bundle;

import com.evmeria.android.ilisten.LoginPlatform;
import com.evmeria.android.ilisten.ShareEntity;
import com.evmeria.android.ilisten.SocializeException;
import com.evmeria.android.ilisten.UserAccount;
import com.evmeria.android.ilisten.UserCenterResponse;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the share/sign-in SDK's listener types, as the app's code implements them.
 */
public class SocializeListeners {

	/** Told when a share starts and how it ended (200 = handed on). */
	public interface SnsPostListener {
		void onStart();

		void onComplete(LoginPlatform platform, int status, ShareEntity entity);
	}

	/** Hears how a platform's authorisation of the user went. */
	public interface UMAuthListener {
		void onStart(LoginPlatform platform);

		void onError(SocializeException e, LoginPlatform platform);

		/** value holds the platform's "uid" and "access_token". */
		void onComplete(Bundle value, LoginPlatform platform);

		void onCancel(LoginPlatform platform);
	}

	/** Hears the profile of an authorised user: status 200 and its fields, or null. */
	public interface UMDataListener {
		void onStart();

		void onComplete(int status, Map<String, Object> info);
	}

	/** A share platform's button was pressed. */
	public interface OnSnsPlatformClickListener {
		void onClick(Context context, ShareEntity entity, SnsPostListener listener);
	}

	/** Receives the user's accounts as the service knows them. */
	public interface FetchUserListener {
		void onStart();

		void onComplete(int status, UserCenterResponse user);
	}

	/** Receives the user's friends on a platform. */
	public interface FetchFriendsListener {
		void onStart();

		void onComplete(int status, List<UserAccount> friends);
	}

	/** Told how a call to the service ended. */
	public interface SocializeClientListener {
		void onStart();

		void onComplete(int status, ShareEntity entity);
	}
}
