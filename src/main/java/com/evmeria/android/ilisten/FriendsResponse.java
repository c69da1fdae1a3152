package com.evmeria.android.ilisten;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The share service's reply to a friends request: the friends' accounts on that platform.
 */
public class FriendsResponse extends BaseJsonResponse {
	public List<UserAccount> friends;

	public FriendsResponse(JSONObject json) {
		super(json);
	}

	@Override
	public void parseJsonObject() {
		// friends stays null when there is no data or no friends array; an empty array gives an
		// empty list.
		JSONArray list = mJsonData == null ? null : mJsonData.optJSONArray("friends");
		if (list != null) {
			friends = new ArrayList<UserAccount>();
			for (int i = 0; i < list.length(); i++) {
				friends.add(new UserAccount(list.optJSONObject(i)));
			}
		}
	}
}
