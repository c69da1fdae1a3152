/*
 * Puts a loaded illustration into the matching child of the detail page's illustration layout.
 */
package com.evmeria.android.ilisten;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evmeria.android.ibook.DetailActivity;
import com.evmeria.roid.ibok.R;

public class DetailIllustrationImageCallback implements ImageLoader.ImageLoadCallback {

	final DetailActivity activity;

	public DetailIllustrationImageCallback(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url, String id) {
		// The id string is the child index, so id "2" targets the third child; a non-numeric id
		// makes parseInt throw NumberFormatException.
		ImageView imageView = (ImageView) activity.illustrationLayout.getChildAt(Integer.parseInt(id)).findViewById(R.id.detail_chatu_view_img);
		// If either the image view or the drawable is null, the view is left unchanged.
		if (null != imageView && null != drawable) {
			imageView.setImageDrawable(drawable);
		}
	}
}
