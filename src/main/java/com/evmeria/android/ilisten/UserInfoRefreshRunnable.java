/*
 * Runnable that refreshes the user state on the user-info screen each time it runs.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.UserInfoActivity;

public class UserInfoRefreshRunnable implements Runnable {

	final UserInfoActivity activity;
	
	public UserInfoRefreshRunnable(UserInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		UserInfoActivity.refreshUserStateFor(activity);
	}

}
