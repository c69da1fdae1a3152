package com.evmeria.android.ilisten;

import android.content.Context;

import com.umeng.socialize.net.SocializeServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls the share service for this device (known to it by the app's package) and reads its
 * replies.
 */
public class ShareApiClient {

	/**
	 * Both fetches throw SocializeException when the reply is not JSON, and the caller must handle
	 * it.
	 */
	public UserInfoResponse getUserInfo(Context context) throws SocializeException {
		return new UserInfoResponse(parse(SocializeServer.userInfo(context.getPackageName())));
	}

	public FriendsResponse getFriends(Context context, LoginPlatform platform, String userId) throws SocializeException {
		return new FriendsResponse(parse(SocializeServer.friends(context.getPackageName(), platform.toString(), userId)));
	}

	/**
	 * The status the service answers the device's first call with.
	 */
	public int actionBarInit(Context context) {
		try {
			// A failure comes back as the exception's error code instead of throwing, so callers
			// always get an int.
			return new BaseJsonResponse(parse(SocializeServer.actionBarInit(context.getPackageName()))).mStCode;
		} catch (SocializeException e) {
			return e.getErrorCode();
		}
	}

	/**
	 * JSONException is wrapped so callers see one exception type, and the raw reply is kept in the
	 * message.
	 */
	private static JSONObject parse(String reply) {
		try {
			return new JSONObject(reply);
		} catch (JSONException e) {
			throw new SocializeException("Bad reply from the share service: " + reply, e);
		}
	}
}
