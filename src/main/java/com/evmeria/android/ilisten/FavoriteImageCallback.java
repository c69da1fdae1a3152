/*
 * Puts a downloaded cover into the favorites row whose icon carries the URL as its tag; if no such
 * view is in the list, or the icon is null, nothing happens.
 */
package com.evmeria.android.ilisten;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class FavoriteImageCallback implements ImageLoader.ImageLoadCallback {
    final FavoriteAdapter adapter;

    FavoriteImageCallback(FavoriteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(Drawable icon, String url, String id) {
        ImageView imageView = (ImageView)adapter.listView.findViewWithTag(url);
        if (imageView != null && icon != null) {
            imageView.setImageDrawable(icon);
        }
    }
}
