package com.evmeria.android.ilisten;

import android.content.DialogInterface;

import com.evmeria.android.ibook.BaseActivity;

/**
 * Cancel button of a web-page push message: closes the dialog without opening the page.
 */
public class WebOpenCancelClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	public WebOpenCancelClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the dialog goes away. The activity stays open and no page is loaded.
		dialog.dismiss();
	}
}
