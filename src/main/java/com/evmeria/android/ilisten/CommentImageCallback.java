/*
 * Delivers a loaded header image to the view under CommentListAdapter.parentView whose tag equals
 * the image address; if no view carries that tag, the image is dropped.
 */
package com.evmeria.android.ilisten;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class CommentImageCallback implements ImageLoader.ImageLoadCallback {
	final CommentListAdapter adapter;

	CommentImageCallback(CommentListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl,
			String id) {
		ImageView imageView = (ImageView) adapter.parentView
				.findViewWithTag(imageUrl);
		if (imageView != null) {
			imageView.setImageDrawable(imageDrawable);
		}
	}
}
