/*
 * Dismisses the dialog whose button was pressed, whatever that button is.
 */
package com.evmeria.android.ilisten;

import android.content.DialogInterface;

import com.evmeria.android.ibook.BaseActivity;

/**
 * Closes the message dialog of BaseActivity.showMessageDialog.
 */
public class DialogCloseClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	public DialogCloseClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The which argument is not read, so this listener can serve any button of the dialog.
		dialog.dismiss();
	}
}
