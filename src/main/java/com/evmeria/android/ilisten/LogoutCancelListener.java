/*
 * Negative button of the logout confirmation: dismissing the dialog leaves the account logged in
 * and the screen open.
 */
package com.evmeria.android.ilisten;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {

	final LogoutClickListener parent;

	LogoutCancelListener(LogoutClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
