/*
 * A dialog button listener: it dismisses the dialog, then opens Web2Activity with the title and
 * url fixed at construction.
 */
package com.evmeria.android.ilisten;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.evmeria.android.ibook.BaseActivity;
import com.evmeria.android.ibook.Web2Activity;

/**
 * Open button of a web-page push message: shows the page in the app's web screen.
 */
public class OpenWebPageClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;
	private final String title;
	private final String url;

	public OpenWebPageClickListener(BaseActivity activity, String title, String url) {
		this.activity = activity;
		this.title = title;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(activity, Web2Activity.class);
		Bundle b = new Bundle();
		// Web2Activity receives the page under the keys title and url, so the screen that reads
		// them must use the same keys.
		b.putString("title", title);
		b.putString("url", url);
		intent.putExtras(b);
		activity.startActivity(intent);
	}
}
