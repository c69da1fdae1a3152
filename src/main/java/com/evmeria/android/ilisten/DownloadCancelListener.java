/*
 * Negative button of the app download prompt: it only dismisses the dialog, so nothing is
 * downloaded and the screen stays open.
 */
package com.evmeria.android.ilisten;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener {

	final MoreAppItemClickListener parent;

	DownloadCancelListener(MoreAppItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
