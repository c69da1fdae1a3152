/*
 * Delivers a loaded app icon to the cell in the app grid whose icon is tagged with the same URL;
 * if no such view is found, the image is not shown.
 */
package com.evmeria.android.ilisten;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class MoreAppImageCallback implements ImageLoader.ImageLoadCallback {
    final MoreAppAdapter adapter;

    MoreAppImageCallback(MoreAppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable icon, String url, String id) {
        // The URL matches the tag set in bindView.
        ImageView imageView = (ImageView)adapter.gridView.findViewWithTag(url);
        if (imageView != null) {
            imageView.setImageDrawable(icon);
        }
    }
}
