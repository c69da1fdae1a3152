package com.evmeria.android.ilisten;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.evmeria.android.ibook.BaseActivity;

/**
 * Back key on the default loading dialog: the user gives up waiting, so the dialog closes and the
 * screen that is loading closes with it.
 */
public class ActivityBackKeyFlagListener implements DialogInterface.OnKeyListener {
	final BaseActivity activity;

	public ActivityBackKeyFlagListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed on key down and key up alike; only the release closes the dialog
			// and then this screen.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				dialog.dismiss();
				activity.finish();
			}
			return true;
		}
		return false;
	}
}
