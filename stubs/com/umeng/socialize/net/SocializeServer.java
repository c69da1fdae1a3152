package com.umeng.socialize.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the share/sign-in service's server, in process: it keeps, per device, the platform
 * accounts bound to it and the one signed in with, and answers ShareApiClient's calls with the JSON
 * replies the service sends ({"st": status, "data": {...}}).
 */
public class SocializeServer {
	private static final Map<String, Map<String, JSONObject>> sAccounts = new HashMap<String, Map<String, JSONObject>>();
	private static final Map<String, String> sLoginPlatforms = new HashMap<String, String>();

	/**
	 * Binds a platform account to the device, as an authorization on the service does.
	 */
	public static synchronized void bind(String device, String platform, String usid, String name, boolean login) {
		JSONObject account = new JSONObject();
		try {
			account.put("platform", platform).put("usid", usid).put("name", name);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		accountsOf(device).put(platform, account);
		if (login) {
			sLoginPlatforms.put(device, platform);
		}
	}

	/**
	 * Marks the device as known to the service.
	 */
	public static synchronized String actionBarInit(String device) {
		accountsOf(device);
		return reply(200, new JSONObject());
	}

	public static synchronized String userInfo(String device) {
		Map<String, JSONObject> accounts = accountsOf(device);
		JSONObject data = new JSONObject();
		try {
			data.put("accounts", new JSONArray(accounts.values()));
			String login = sLoginPlatforms.get(device);
			if (login != null && accounts.containsKey(login)) {
				data.put("login_account", accounts.get(login));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return reply(200, data);
	}

	/**
	 * The friends of a bound account (this stand-in knows of none); 510 when the account is not
	 * bound to the device.
	 */
	public static synchronized String friends(String device, String platform, String usid) {
		JSONObject account = accountsOf(device).get(platform);
		if (account == null || !account.optString("usid").equals(usid)) {
			return reply(510, null);
		}
		JSONObject data = new JSONObject();
		try {
			data.put("friends", new JSONArray());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return reply(200, data);
	}

	private static Map<String, JSONObject> accountsOf(String device) {
		Map<String, JSONObject> accounts = sAccounts.get(device);
		if (accounts == null) {
			accounts = new LinkedHashMap<String, JSONObject>();
			sAccounts.put(device, accounts);
		}
		return accounts;
	}

	private static String reply(int status, JSONObject data) {
		JSONObject reply = new JSONObject();
		try {
			reply.put("st", status);
			if (data != null) {
				reply.put("data", data);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return reply.toString();
	}
}
