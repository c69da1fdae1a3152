/*
 * Finishes a gallery image load for one specific MyImageView, which it holds directly instead of
 * looking it up by tag. It first passes the result, possibly null, to the adapter's listener, then
 * shows the bitmap when there is one.
 */
package com.evmeria.android.ilisten;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evmeria.android.common.controls.MyImageView;

class PicWallImageViewCallback implements ImageLoader.ImageLoadCallback {
    final PicWallAdapter adapter;
    
    private final MyImageView imageView;

    PicWallImageViewCallback(PicWallAdapter adapter, MyImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(Drawable image, String imageUrl, String id) {
        adapter.listener.onImageLoaded(image);
        if (image != null) {
            Bitmap originBitmap = ((BitmapDrawable)image).getBitmap();
            
            imageView.setImageBitmap(originBitmap);
        }
    }

}
