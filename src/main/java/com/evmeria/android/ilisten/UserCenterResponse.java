package com.evmeria.android.ilisten;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's accounts on the share service: all bound ones ("accounts") and the one signed in
 * with ("login_account"), either of which may be missing (null).
 */
public class UserCenterResponse {
	/**
	 * Stays null when the reply has no "accounts" array, and is an empty list when the array is
	 * empty.
	 */
	public List<UserAccount> mAccounts;
	public UserAccount mLoginAccount;

	public UserCenterResponse(JSONObject json) {
		JSONArray accounts = json.optJSONArray("accounts");
		if (accounts != null) {
			mAccounts = new ArrayList<UserAccount>();
			for (int i = 0; i < accounts.length(); i++) {
				// Every entry must be a JSON object: optJSONObject gives null for anything else,
				// and UserAccount needs a non-null object.
				mAccounts.add(new UserAccount(accounts.optJSONObject(i)));
			}
		}
		JSONObject login = json.optJSONObject("login_account");
		if (login != null) {
			mLoginAccount = new UserAccount(login);
		}
	}
}
