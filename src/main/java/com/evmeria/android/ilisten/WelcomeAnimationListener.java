/*
 * Ties the welcome animation to the welcome flow: the age filter is set up when the animation
 * starts. When it ends, the main screen opens unless the guide pages are being shown. Repeats are
 * ignored.
 */
package com.evmeria.android.ilisten;

import android.view.animation.Animation;

import com.evmeria.android.ibook.WelcomeActivity;

public class WelcomeAnimationListener implements Animation.AnimationListener {
	final WelcomeActivity activity;

	public WelcomeAnimationListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		WelcomeActivity.initFilterAgeFor(activity);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (!WelcomeActivity.isGuideShown(activity)) {
			TraceLogger.log(getClass(), "onAnimationEnd");
			WelcomeActivity.startMainActFor(activity);
		}
	}
}
