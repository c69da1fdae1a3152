/*
 * Shows a loaded thumbnail in the detail page's icon view once the image loader reports it.
 */
package com.evmeria.android.ilisten;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evmeria.android.ibook.DetailActivity;
import com.evmeria.roid.ibok.R;

/**
 * 详情页 - 缩略图加载完成回调
 * 
 */
public class DetailIconImageCallback implements ImageLoader.ImageLoadCallback {

	final DetailActivity activity;

	public DetailIconImageCallback(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url, String id) {
		// The drawable must be a BitmapDrawable for this cast to succeed; the new BitmapDrawable
		// wraps the same bitmap, so the view gets its own drawable object.
		BitmapDrawable bitmapDrawable = new BitmapDrawable(((BitmapDrawable) drawable).getBitmap());
		ImageView imageView = (ImageView) activity.findViewById(R.id.detail_icon_img);
		imageView.setImageDrawable(bitmapDrawable);
	}

}
