/*
 * Main-thread handler for the username registration flow in RegUserActivity. A successful
 * registration (111) starts a login with the entered username and password. A successful login
 * (113) stores the returned id and token, the credentials and the social binding flags in
 * preferences and in the application object, then moves on. Codes 224 and 335 take a shorter path
 * that sets result -111 and stores nothing, while 221, 222, 333 and any other code show an error
 * dialog. Code 111 returns early so the loading dialog stays up during login; every other path
 * ends by dismissing it.
 */
package com.evmeria.android.ilisten;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.BabyRegisterActivity;
import com.evmeria.android.ibook.RegUserActivity;
import com.evmeria.roid.ibok.R;

import java.util.HashMap;
import java.util.Map;

public class RegUserHandler extends Handler {
	final RegUserActivity activity;

	public RegUserHandler(RegUserActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 注册成功
		case 111: {// 处理注册返回结果
			Map<String, String> params = new HashMap<String, String>();
			// The login reuses the fields' current trimmed text, so the fields must not change
			// between registration and this message. The token is sent empty.
			params.put("username", RegUserActivity.getUserNameEdit(activity).getText().toString().trim());
			params.put("password", RegUserActivity.getPasswordEdit(activity).getText().toString().trim());
			params.put("token", "");
			RegUserActivity.requestLogin(activity, activity.getString(R.string.interface_aps_genLoginToken), params);
			return;
		}
		case 113: {// 处理登录返回结果
			MyAppliction app = (MyAppliction) activity.getApplication();
			SharedPreferences.Editor userEditor = activity.getSharedPreferences(activity.getString(R.string.key_pre_USERINFO), Activity.MODE_PRIVATE).edit();
			// msg.obj must be the response map BaseBean posted by the login task.
			BaseBean loginBean = (BaseBean) msg.obj;
			userEditor.putString(activity.getString(R.string.key_USER_ID), loginBean.getStr("user_id"));
			userEditor.putString(activity.getString(R.string.key_USER_TOKEN), loginBean.getStr("token"));
			userEditor.putString(activity.getString(R.string.key_USER_NAME), RegUserActivity.getUserNameEdit(activity).getText().toString().trim());
			userEditor.putString(activity.getString(R.string.key_USER_PASSWORD), RegUserActivity.getPasswordEdit(activity).getText().toString().trim());
			userEditor.commit();
			// Binding flags are stored twice, as app sync settings and as per-user flags, and each
			// is true only when the value is "1".
			if (loginBean.get("sns_bind_info") != null) {
				BaseBean bindInfo = (BaseBean) loginBean.get("sns_bind_info");
				SharedPreferences.Editor settingsEditor = activity.getSharedPreferences(activity.getString(R.string.key_pre_APP_SETTING), Activity.MODE_PRIVATE).edit();
				settingsEditor.putBoolean(activity.getString(R.string.key_WEIBO_SYNC_SINA), "1".equals(bindInfo.getStr("sina_isbind")));
				settingsEditor.putBoolean(activity.getString(R.string.key_WEIBO_SYNC_TENCENT), "1".equals(bindInfo.getStr("qq_isbind")));
				settingsEditor.commit();
				userEditor.putBoolean(activity.getString(R.string.key_USER_WEIBO_SINA), "1".equals(bindInfo.getStr("sina_isbind")));
				userEditor.putBoolean(activity.getString(R.string.key_USER_WEIBO_TENCENT), "1".equals(bindInfo.getStr("qq_isbind")));
				userEditor.commit();
			}
			app.setUserId(loginBean.getStr("user_id"));
			app.setUserToken(loginBean.getStr("token"));
			app.setUserName(RegUserActivity.getUserNameEdit(activity).getText().toString().trim());
			// Result 111 separates this logged-in path from the -111 set by cases 224 and 335.
			activity.setResult(111);
			Toast.makeText(activity, "恭喜您注册成功", Toast.LENGTH_SHORT).show();
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard using the username field's window token when that field has
			// focus, and the password field's otherwise.
			imm.hideSoftInputFromWindow(RegUserActivity.getUserNameEdit(activity).isFocused() ? RegUserActivity.getUserNameEdit(activity).getWindowToken() : RegUserActivity.getPasswordEdit(activity).getWindowToken(), 0);
			userEditor.putString("uc", "login").commit();
			// Without a stored kid_has flag the user is sent to baby registration with request
			// code 1231; otherwise the screen closes.
			boolean hasKid = activity.getSharedPreferences(activity.getString(R.string.key_pre_USERINFO), Activity.MODE_PRIVATE).getBoolean("kid_has", false);
			if (!hasKid) {
				activity.startActivityForResult(new Intent(activity, BabyRegisterActivity.class), 1231);
			} else {
				activity.finish();
			}
			break;
		}
		// These codes carry no login data, so nothing is stored; the result is -111, and the same
		// keyboard and kid checks follow.
		case 224:
		case 335: {
			activity.setResult(-111);
			Toast.makeText(activity, "恭喜您注册成功", Toast.LENGTH_SHORT).show();
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(RegUserActivity.getUserNameEdit(activity).isFocused() ? RegUserActivity.getUserNameEdit(activity).getWindowToken() : RegUserActivity.getPasswordEdit(activity).getWindowToken(), 0);
			boolean hasKid = activity.getSharedPreferences(activity.getString(R.string.key_pre_USERINFO), Activity.MODE_PRIVATE).getBoolean("kid_has", false);
			if (!hasKid) {
				activity.startActivityForResult(new Intent(activity, BabyRegisterActivity.class), 1231);
			} else {
				activity.finish();
			}
			break;
		}
		case 221:// 注册失败
			// Selecting the username text lets the user type over the taken name directly.
			RegUserActivity.getUserNameEdit(activity).selectAll();
			activity.showMessageDialog("提示", "该用户名已存在");
			break;
		case 333:
		case 222:
			activity.showMessageDialog("提示", "注册失败");
			break;
		default:
			activity.showMessageDialog("提示", "注册失败");
			break;
		}
		activity.dismissLoadingDialog();
	}
}
