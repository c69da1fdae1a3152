/*
 * Places a loaded cover on the recommendation grid icon tagged with its URL, wrapping the bitmap
 * in a new BitmapDrawable as the adapter does. The image must be a non-null BitmapDrawable, and if
 * no view is found, nothing is set.
 */
package com.evmeria.android.ilisten;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class RecommendImageCallback implements ImageLoader.ImageLoadCallback {
    final RecommendGridAdapter adapter;

    RecommendImageCallback(RecommendGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable image, String imageUrl, String id) {
        ImageView imageView =
         (ImageView)adapter.gridView.findViewWithTag(imageUrl);
         if (imageView != null) {
             imageView.setImageDrawable(new BitmapDrawable(((BitmapDrawable)image).getBitmap()));
         }
      
    }

}
