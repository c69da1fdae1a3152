/*
 * Receives bitmaps from AsyncBitmapLoader through Handler messages and shows each one in a
 * SmartImageView, or a fallback resource when the bitmap is null.
 */
package com.evmeria.android.ilisten;

import android.graphics.Bitmap;

import com.evmeria.android.image.SmartImageView;

/**
 * 描述: 分离一个新线程下载图片的句柄，支持异步加载。
 *
 */
public class ImageViewHandler extends AsyncBitmapLoader.ImageLoadHandler {
	
	final SmartImageView imageView;
	private final Integer fallbackResId;
	
	/**
	 * 构造器
	 * @param imageView ImageView
	 * @param fallbackResId 没有加载到位图时显示的默认资源
	 */
	public ImageViewHandler(SmartImageView imageView, Integer fallbackResId) {
		this.imageView = imageView;
		this.fallbackResId = fallbackResId;
	}
	
	/**
	 * 当位图已经就绪时的动作
	 * 
	 * @param bmp Bitmap
	 */
	@Override
	public void onBitmapReady(Bitmap bmp) {
		// With a null bitmap and a null fallbackResId, the view keeps its current image.
		if (bmp != null) {
			this.imageView.setImageBitmap(bmp);
		} else if(fallbackResId != null) {
			this.imageView.setImageResource(fallbackResId);
		}
	}
}
