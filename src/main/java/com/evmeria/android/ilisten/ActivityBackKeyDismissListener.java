package com.evmeria.android.ilisten;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.evmeria.android.ibook.BaseActivity;

/**
 * Back key on a dialog of BaseActivity (the loading dialog of showLoadingDialogWithText, a push message):
 * closes the dialog and keeps the screen.
 */
public class ActivityBackKeyDismissListener implements DialogInterface.OnKeyListener {
	final BaseActivity activity;

	public ActivityBackKeyDismissListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed on key down and key up alike; the dialog closes only on release, so
			// one press closes it once.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				dialog.dismiss();
			}
			return true;
		}
		return false;
	}
}
