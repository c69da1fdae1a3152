/*
 * Dialog confirm handler that dismisses the dialog, logs the user out through the application
 * singleton, then finishes the user-info screen.
 */
package com.evmeria.android.ilisten;

import android.content.DialogInterface;

import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.UserInfoActivity;

public class LogoutDialogListener implements DialogInterface.OnClickListener {

	final UserInfoActivity activity;
	
	public LogoutDialogListener(UserInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MyAppliction.getInstance().logout();
		activity.finish();
	}

}
