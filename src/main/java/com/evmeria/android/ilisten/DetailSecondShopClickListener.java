/*
 * Handles a click on the second shop choice: it puts the book's second buy link into the shared
 * bundle, closes the dialog and launches the prepared intent.
 */
package com.evmeria.android.ilisten;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmeria.android.ibook.DetailActivity;

public class DetailSecondShopClickListener implements View.OnClickListener {

	final DetailActivity activity;
	private final Bundle bundle;
	private final Dialog dialog;
	private final Intent intent;

	public DetailSecondShopClickListener(DetailActivity activity, Bundle bundle, Dialog dialog, Intent intent) {
		this.activity = activity;
		this.bundle = bundle;
		this.dialog = dialog;
		this.intent = intent;
	}

	@Override
	public void onClick(View v) {
		// Index 1 needs at least two entries in the buy-URL array; on this path the dialog is
		// dismissed before the activity starts.
		bundle.putString("url", DetailActivity.getBook(activity).getStr(DetailActivity.getBuyUrls(activity)[1]));
		dialog.dismiss();
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
