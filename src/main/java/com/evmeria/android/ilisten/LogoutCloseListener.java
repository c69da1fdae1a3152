/*
 * Close button of the logout screen: it finishes LogoutActivity without touching the session or
 * the stored user information.
 */
package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.ibook.LogoutActivity;

public class LogoutCloseListener implements View.OnClickListener {

	final LogoutActivity activity;

	public LogoutCloseListener(LogoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
