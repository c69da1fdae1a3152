/*
 * Pinch-zooms the gallery's selected image: a first finger down records its scale, the first
 * two-finger move records the finger spacing, and later moves scale by new spacing over starting
 * spacing.
 */
package com.evmeria.android.ilisten;

import android.view.MotionEvent;
import android.view.View;

import com.evmeria.android.common.controls.CustomGallery;
import com.evmeria.android.common.controls.MyImageView;

public class GalleryZoomTouchListener implements View.OnTouchListener {
	final CustomGallery gallery;
	public GalleryZoomTouchListener(CustomGallery gallery) {
		this.gallery = gallery;
	}
	/**
	 * Per-gesture state kept across calls and reset on each ACTION_DOWN.
	 */
	float startScale ;
	float startDistance ;
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		//获取当前Gallery中的view
		View view = gallery.getSelectedView();
		if (view instanceof MyImageView){
			gallery.imageView = (MyImageView)view;
			if (ev.getAction() == MotionEvent.ACTION_DOWN ){
				startDistance = 0;
				startScale = gallery.imageView.getScale();
			}
			if (ev.getAction() == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 2){
				float x0=ev.getX(0);
				float x1=ev.getX(1);
				float y0=ev.getY(0);
				float y1=ev.getY(1);
				float endDistance = (float) Math.sqrt((x0-x1)*(x0-x1)+(y0-y1)*(y0-y1));
				if(startDistance == 0){
					startDistance = endDistance;
				}else{
					// Fingers starting 100 px apart and now 150 px apart give 1.5 times the
					// starting scale.
					float scaleNumber = endDistance/startDistance;
					// The pivot is the first pointer's position, since (x0-x1)+x1 is x0.
					gallery.imageView.zoomTo(scaleNumber*startScale, (x0-x1)+ev.getX(1), (y0-y1)+ev.getY(1));
				}
			}
		}
		// Returning false lets the gallery handle the event as well.
		return false;
	}

}
