/*
 * Shows the picture wall's loading view while an image is missing and hides it once one arrives.
 */
package com.evmeria.android.ilisten;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.evmeria.android.ibook.PicWallActivity;

public class PicWallImageCallback implements PicWallAdapter.OnImageLoadedListener {
	final PicWallActivity activity;

	public PicWallImageCallback(PicWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Drawable bitmap) {
		// A null drawable counts as not loaded, so the loading view stays visible; any drawable
		// hides it with GONE.
		if (bitmap == null) {
			PicWallActivity.getLoadingView(activity).setVisibility(
					View.VISIBLE);
		} else {
			PicWallActivity.getLoadingView(activity)
					.setVisibility(View.GONE);
		}
	}
}
