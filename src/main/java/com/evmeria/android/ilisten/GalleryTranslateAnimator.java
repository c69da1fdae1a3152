/*
 * Slides an image vertically at constant speed over a set duration, re-posting itself on the
 * view's handler until the time is up.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.controls.MyImageView;

public class GalleryTranslateAnimator implements Runnable {
	final MyImageView view;
	private final float duration;
	private final long startTime;
	private final float speed ;
	public GalleryTranslateAnimator(MyImageView view, float duration, long startTime, float speed) {
		this.view = view;
		this.duration = duration;
		this.startTime = startTime;
		this.speed = speed;
	}
	@Override
	public void run() {
		long now = System.currentTimeMillis();
		float currentMs = Math.min(duration, now - startTime);
		// view._dy holds the offset already applied, so only the difference moves: speed 0.5 at 40
		// ms with _dy 10 moves 10 more.
		view.postTranslate(0, speed * currentMs - view._dy);
		view._dy = speed * currentMs;
		if (currentMs < duration)
			view.mHandler.post(this);
	}
}
