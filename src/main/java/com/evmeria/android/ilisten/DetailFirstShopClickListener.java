/*
 * Handles a click on the first shop choice in a detail-page dialog: it puts the book's first buy
 * link into the shared bundle, starts the prepared intent and closes the dialog.
 */
package com.evmeria.android.ilisten;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmeria.android.ibook.DetailActivity;

public class DetailFirstShopClickListener implements View.OnClickListener {

	final DetailActivity activity;
	private final Bundle bundle;
	private final Intent intent;
	private final Dialog dialog;

	public DetailFirstShopClickListener(DetailActivity activity, Bundle bundle, Intent intent, Dialog dialog) {
		this.activity = activity;
		this.bundle = bundle;
		this.intent = intent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Index 0 picks the first key from the buy-URL array, and because the same bundle object
		// is kept, each click overwrites its "url" entry before putExtras copies it into the
		// intent.
		bundle.putString("url", DetailActivity.getBook(activity).getStr(DetailActivity.getBuyUrls(activity)[0]));
		intent.putExtras(bundle);
		activity.startActivity(intent);
		dialog.dismiss();
	}
}
