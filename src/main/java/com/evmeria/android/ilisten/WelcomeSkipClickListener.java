/*
 * A click opens the main screen through WelcomeActivity.startMainActFor, as
 * WelcomeEnterClickListener does.
 */
package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.ibook.WelcomeActivity;

public class WelcomeSkipClickListener implements View.OnClickListener {
	final WelcomeActivity activity;

	public WelcomeSkipClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WelcomeActivity.startMainActFor(activity);
	}
}
