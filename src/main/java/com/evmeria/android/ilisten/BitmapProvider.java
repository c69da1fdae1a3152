/*
 * Produces a bitmap from a Context; AsyncBitmapLoader.run calls createBitmap and delivers the
 * result.
 */
package com.evmeria.android.ilisten;

import android.content.Context;
import android.graphics.Bitmap;

public interface BitmapProvider {
	
	/**
	 * 生成位图
	 */
	Bitmap createBitmap(Context context);
}
