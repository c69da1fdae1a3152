/*
 * Logs the user out while keeping a few preferences. It wipes the user-info preferences, then
 * restores the user name and both social-auth flags. It then logs out the application object, sets
 * PocketActivity's refresh flag and closes the screen.
 */
package com.evmeria.android.ilisten;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.PocketActivity;
import com.evmeria.roid.ibok.R;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

	final LogoutClickListener parent;

	LogoutConfirmListener(LogoutClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MyAppliction app = (MyAppliction)parent.activity.getApplication();

		SharedPreferences settings = parent.activity.getSharedPreferences(parent.activity.getString(R.string.key_pre_USERINFO),
				Context.MODE_PRIVATE);
		// Both flags are read before the clear below, which would otherwise erase them.
		boolean sinaAuth = settings.getBoolean(parent.activity.getString(R.string.key_USER_WEIBO_SINA), false);
		boolean qqAuth = settings.getBoolean(parent.activity.getString(R.string.key_USER_WEIBO_TENCENT), false);

		settings.edit().clear().commit();

		// The user name is taken from the application before app.logout() runs, and commit writes
		// synchronously, so the preferences are in place before the screen closes.
		settings.edit().putString(parent.activity.getString(R.string.key_USER_NAME), app.getUserName())
				.putBoolean(parent.activity.getString(R.string.key_USER_WEIBO_SINA), sinaAuth)
				.putBoolean(parent.activity.getString(R.string.key_USER_WEIBO_TENCENT), qqAuth).commit();

		app.logout();
		PocketActivity.needRefresh = true;
		parent.activity.finish();
	}

}
