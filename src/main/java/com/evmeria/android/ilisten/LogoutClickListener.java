/*
 * Opens a new confirmation dialog on each click of the logout button. Confirm goes to
 * LogoutConfirmListener and cancel to LogoutCancelListener, and both hold this listener as parent
 * to reach the activity.
 */
package com.evmeria.android.ilisten;

import android.app.AlertDialog;
import android.view.View;

import com.evmeria.android.ibook.LogoutActivity;

public class LogoutClickListener implements View.OnClickListener {

	final LogoutActivity activity;

	public LogoutClickListener(LogoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setMessage("退出此账号不会删除数据，下次依然可用。您是否确定退出?")
				.setPositiveButton("确认", new LogoutConfirmListener(this))
				.setNegativeButton("取消", new LogoutCancelListener(this)).show();
	}
}
