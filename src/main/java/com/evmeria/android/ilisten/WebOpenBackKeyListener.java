package com.evmeria.android.ilisten;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.evmeria.android.ibook.BaseActivity;

/**
 * Back key on a web-page push message: closes the dialog without opening the page.
 */
public class WebOpenBackKeyListener implements DialogInterface.OnKeyListener {
	final BaseActivity activity;

	public WebOpenBackKeyListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				dialog.dismiss();
			}
			return true;
		}
		return false;
	}
}
