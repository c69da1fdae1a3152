package com.evmeria.android.ilisten;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Builds the share platforms' waiting dialogs.
 */
public class DialogUtils {

	/**
	 * A spinning dialog, not yet shown.
	 */
	public static ProgressDialog createProgressDialog(Context context, String title, String message, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		// When cancelable is false the back key cannot close it, so the caller must dismiss it.
		dialog.setCancelable(cancelable);
		return dialog;
	}
}
