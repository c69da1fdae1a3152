package com.evmeria.android.ilisten;

import android.content.DialogInterface;

import com.evmeria.android.ibook.BaseActivity;

/**
 * Cancel button of a download push message: closes the dialog without downloading.
 */
public class DownloadCancelClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	public DownloadCancelClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
