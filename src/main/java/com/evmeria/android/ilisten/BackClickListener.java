/*
 * Click listener that makes any view it is attached to act like the back key, by calling
 * onBackPressed on the given activity.
 */
package com.evmeria.android.ilisten;

import android.app.Activity;
import android.view.View;

public class BackClickListener implements View.OnClickListener {
	private final Activity activity;

	public BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
