package com.evmeria.android.ilisten;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evmeria.android.common.controls.IndexView;

public class HomeGalleryImageCallback implements ImageLoader.ImageLoadCallback {
	final IndexView.HomeRecommendAdapter holder;
	public HomeGalleryImageCallback(IndexView.HomeRecommendAdapter h) {
		holder = h;
	}

	@Override
	public void onImageLoaded(Drawable d, String tag, String url) {
		ImageView i = (ImageView) IndexView.HomeRecommendAdapter.getData(holder).homerecommendGallery
				.findViewWithTag(tag);
		if (i != null && d != null) {
			i.setImageDrawable(d);
		}
	}
}
