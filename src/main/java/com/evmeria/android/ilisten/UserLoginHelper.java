/*
 * Records a completed login and asks for the member's info. onLoginSuccess writes the user id,
 * token and login type to the user-info preferences, copies them into the application object, then
 * starts a user-info fetch with the new token. fetchMemberBasicInfo sends a basic-info request
 * whose outcome reaches a handler through UserInfoCallback as message 1008 or 1009.
 */
package com.evmeria.android.ilisten;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.UserInfoEditActivity;
import com.evmeria.roid.ibok.R;

import java.util.TreeMap;

public class UserLoginHelper {
	/**
	 * 登录成功
	 * 
	 * @param type
	 *            登录方式
	 * @param bean
	 *            服务器返回的用户信息
	 * @param userName
	 *            当前的用户名
	 */
	public static void onLoginSuccess(int type, BaseBean bean, String userName) {
		MyAppliction app = MyAppliction.getInstance();
		SharedPreferences preference = app.getSharedPreferences(
				Constant.key_pre_USERINFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEdit = preference.edit();
		prefEdit.putString("uc", "login");
		prefEdit.putString(app.getString(R.string.key_USER_ID),
				bean.getStr("user_id"));
		prefEdit.putString(app.getString(R.string.key_USER_TOKEN),
				bean.getStr("token"));
		Log.i("login", "userName:"+userName);
		 // Only 4097, 4098 and 4099 set a login type. Any other code leaves the stored and
		 // in-memory types as they were.
		 if (type == 4097) { // web login
			prefEdit.putString(app.getString(R.string.key_USER_LOGINTYPE),
					"web");
			app.setLoginType("web");
		} else if (type == 4098) { // qq login
			prefEdit.putString(app.getString(R.string.key_USER_LOGINTYPE), "qq");
			app.setLoginType("qq");
		} else if (type == 4099) { // sina login
			prefEdit.putString(app.getString(R.string.key_USER_LOGINTYPE),
					"sina");
			app.setLoginType("sina");
		}
		// commit() writes synchronously, before the in-memory fields are changed.
		prefEdit.commit();
		// 保存用户信息到内存对象


		app.setUserId(bean.getStr("user_id"));
		app.setUserToken(bean.getStr("token"));
		// A web login keeps the name the user typed, while other logins take "username" from the
		// server reply.
		if(type == 4097)
			app.setUserName(userName);
		else
			app.setUserName(bean.getStr("username"));
		loadUserSettings();
		
		UserInfoEditActivity.profileCompleted = true;

		// Uses the token just set, so this call must stay after setUserToken.
		MyAppliction.getInstance().fetchUserInfo(
				MyAppliction.getInstance().getUserToken(), true);

	}

	public static void loadUserSettings() {
		MyAppliction app = MyAppliction.getInstance();
		SharedPreferences pre = app.getSharedPreferences(
				Constant.key_pre_USERINFO, Context.MODE_PRIVATE);
		// ucs_down_limit_nologin falls back to 30 when it is not stored.
		int ucsDownLimit = pre.getInt("ucs_down_limit_nologin", 30);
		pre = app.getSharedPreferences(
				app.getString(R.string.key_pre_APP_SETTING),
				Context.MODE_PRIVATE);
	}

	
	
	/**
	 * Requests the logged-in member's basic info; the result is reported to
	 * the given handler.
	 */
	public static void fetchMemberBasicInfo(final Handler handler) {
		// Without a logged-in user id nothing is sent, and the handler receives no message.
		if (StringUtils.isEmpty(MyAppliction.getInstance().getLoginUserId())) {
			return;
		}
		String url = MyAppliction.getAppContext().getString(
				R.string.interface_aps_getMemberBasicInfo);
		// A TreeMap keeps the parameters sorted by key: need, token, username.
		TreeMap<String, String> requestParams = new TreeMap<String, String>();
		requestParams.put("username", MyAppliction
				.getInstance().getUserName());
		requestParams.put("need",
				"upload_avatar_url");
		requestParams.put("token", MyAppliction.getInstance().getUserToken());
		HttpTools httpTools = MyAppliction.getInstance().getHttpTools();
		httpTools.requestToParse(url, requestParams, new UserInfoCallback(
				handler));
	}
}
