/*
 * A click opens the main screen through WelcomeActivity.startMainActFor, the same step
 * WelcomeSkipClickListener takes.
 */
package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.ibook.WelcomeActivity;

public class WelcomeEnterClickListener implements View.OnClickListener {
	final WelcomeActivity activity;

	public WelcomeEnterClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		WelcomeActivity.startMainActFor(activity);
	}
}
