/*
 * Shows a loaded ad image in the banner's image switcher; a null drawable leaves the current image
 * in place, and url and id are unused.
 */
package com.evmeria.android.ilisten;

import android.graphics.drawable.Drawable;

import com.evmeria.android.common.controls.ADView;

public class AdImageCallback implements ImageLoader.ImageLoadCallback {
	final ADView adView;
	public AdImageCallback(ADView adView) {
		this.adView = adView;
	}
	@Override
	public void onImageLoaded(Drawable drawable, String url, String id) {
		if(drawable != null){
			adView.imageSwitcher.setImageDrawable(drawable);
		}
	}

}
