/*
 * Zooms an image linearly over a set duration around a fixed point, re-posting itself on the
 * view's handler each frame until the time is up.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.controls.MyImageView;

public class GalleryZoomAnimator implements Runnable {
	final MyImageView view;
	private final float duration;
	private final long startTime;
	private final float startZoom ;
	private final float zoomStep;
	private final float targetX;
	private final float targetY ;
	public GalleryZoomAnimator(MyImageView view, float duration, long startTime, float startZoom, float zoomStep,
			float targetX, float targetY) {
		this.view = view;
		this.duration = duration;
		this.startTime = startTime;
		this.startZoom = startZoom;
		this.zoomStep = zoomStep;
		this.targetX = targetX;
		this.targetY = targetY;
	}

	@Override
	public void run() {
		long now = System.currentTimeMillis();
		float currentMs = Math.min( this.duration, now - this.startTime);
		// zoomTo takes an absolute scale, so nothing is tracked between frames: start 1.0, step
		// 0.01 per ms and duration 100 give 1.5 at 50 ms and end exactly on 2.0, since elapsed
		// time is capped.
		float target = this.startZoom + this.zoomStep * currentMs;
		view.zoomTo(target, this.targetX, this.targetY);
		if (currentMs < this.duration)
			view.mHandler.post(this);
	}
}
