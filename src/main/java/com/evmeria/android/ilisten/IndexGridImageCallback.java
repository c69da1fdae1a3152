/*
 * Sets a loaded cover on the grid icon whose tag equals the image URL; when no icon carries that
 * tag, such as after the view was reused for another URL, the image is dropped.
 */
package com.evmeria.android.ilisten;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class IndexGridImageCallback implements ImageLoader.ImageLoadCallback {
    final IndexGridAdapter adapter;

    IndexGridImageCallback(IndexGridAdapter adapter) {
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
