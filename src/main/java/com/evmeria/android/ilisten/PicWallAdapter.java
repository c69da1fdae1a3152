/*
 * Feeds a Gallery with one full-size image per URL, building a new MyImageView on every getView
 * call instead of reusing views. Each image comes from ImageLoader: a cached image is shown at
 * once, otherwise PicWallImageViewCallback sets it on that same view later. The
 * OnImageLoadedListener hears about every attempt, with null when nothing was cached, so
 * setListener must be called before the gallery asks for views.
 */
package com.evmeria.android.ilisten;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.evmeria.android.common.controls.MyImageView;
import com.evmeria.android.ibook.PicWallActivity;

public class PicWallAdapter extends BaseAdapter {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private String[] urls;
    private Context context;
    
    OnImageLoadedListener listener;
    
    public PicWallAdapter(Context context, String[] urls) {
        this.urls = urls;
        this.context = context;
        
        System.out.println("width = " + PicWallActivity.screenWidth);
        System.out.println("hight = " + PicWallActivity.screenHeight);
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public Object getItem(int i) {
        // Items are not exposed: getItem returns null and every id is 0, so only positions
        // identify images.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        String url = urls[position];
        MyImageView imageView = new MyImageView(context, 480, 0);
        Gallery.LayoutParams params = new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        imageView.setLayoutParams(params);

        // 加载图片
        Drawable cachedImage = imageLoader.loadDrawable(url,
                new PicWallImageViewCallback(this, imageView), null);
        listener.onImageLoaded(cachedImage);
        if (cachedImage != null) {
            // ImageLoader's drawable is cast to BitmapDrawable, and its bitmap is handed to
            // MyImageView.
            imageView.setImageBitmap(((BitmapDrawable) cachedImage).getBitmap());
        }
        return imageView;
    }

    public interface OnImageLoadedListener {
        void onImageLoaded(Drawable cachedImage);
    }
    
    public void setListener(OnImageLoadedListener listener) {
        this.listener = listener;
    }

}
