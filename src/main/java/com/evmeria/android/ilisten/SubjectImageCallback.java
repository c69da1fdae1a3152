/*
 * Sets a loaded subject image on the icon in the adapter's gridView that is tagged with the full
 * URL, including any website prefix added in getView; if nothing matches, the image is dropped.
 */
package com.evmeria.android.ilisten;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class SubjectImageCallback implements ImageLoader.ImageLoadCallback {
    final SubjectAdapter adapter;

    SubjectImageCallback(SubjectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable image, String imageUrl, String id) {
        ImageView imageView =
         (ImageView)adapter.gridView.findViewWithTag(imageUrl);
         if (imageView != null) {
             imageView.setImageDrawable(image);
         }
      
    }

}
