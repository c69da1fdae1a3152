/*
 * Handles welcome-screen messages. Message 123 makes the logo view INVISIBLE, so it keeps its
 * layout space, starts the fade animation on it, and asks MyAppliction to fetch the agreement.
 * Other message codes are ignored.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evmeria.android.core.MyAppliction;
import com.evmeria.android.ibook.WelcomeActivity;

public class WelcomeHandler extends Handler {
	final WelcomeActivity activity;

	public WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 123:
			WelcomeActivity.getLogoView(activity).setVisibility(View.INVISIBLE);
			WelcomeActivity.getLogoView(activity).startAnimation(
					WelcomeActivity.getFadeAnimation(activity));
			MyAppliction.getInstance().fetchAgreement();
			break;
		}
	}
}
