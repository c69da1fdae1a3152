package com.evmeria.android.ilisten;

import android.content.DialogInterface;

import com.evmeria.android.ibook.BaseActivity;

/**
 * Closes the dialog of a plain push message once it is read.
 */
public class DialogDismissListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	public DialogDismissListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissing is all a plain message needs; nothing follows it.
		dialog.dismiss();
	}
}
