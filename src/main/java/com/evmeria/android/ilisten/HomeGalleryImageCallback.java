/*
 * Puts a loaded image into the home gallery view tagged with its URL; if no view carries that tag,
 * or the drawable is null, nothing changes.
 */
package com.evmeria.android.ilisten;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evmeria.android.common.controls.IndexView;

public class HomeGalleryImageCallback implements ImageLoader.ImageLoadCallback {
	final IndexView.HomeRecommendAdapter adapter;
	public HomeGalleryImageCallback(IndexView.HomeRecommendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url, String id) {
		ImageView imageView = (ImageView) IndexView.HomeRecommendAdapter.getIndexView(adapter).homerecommendGallery
				.findViewWithTag(url);
		if (imageView != null && drawable != null) {
			imageView.setImageDrawable(drawable);
		}
	}
}
