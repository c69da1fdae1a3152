package com.evmeria.android.ilisten;

import android.graphics.drawable.Drawable;

import com.evmeria.android.common.controls.ADView;

public class AdImageCallback implements ImageLoader.ImageLoadCallback {
	final ADView adView;
	public AdImageCallback(ADView ad) {
		adView = ad;
	}
	@Override
	public void onImageLoaded(Drawable d, String tag, String url) {
		if(d != null){
			adView.imageSwitcher.setImageDrawable(d);
		}
	}

}
