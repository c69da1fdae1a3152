package com.evmeria.android.ilisten;

import android.content.DialogInterface;

import com.evmeria.android.ibook.BaseActivity;

/**
 * Cancel button of a custom push message: closes the dialog and runs nothing.
 */
public class DialogDismissClickListener implements DialogInterface.OnClickListener {
	/**
	 * Held but not read; the button only closes the dialog.
	 */
	final BaseActivity activity;

	public DialogDismissClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Unlike DismissAndRunClickListener, no intent is started for the push message.
		dialog.dismiss();
	}
}
