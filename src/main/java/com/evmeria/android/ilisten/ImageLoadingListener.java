package com.evmeria.android.ilisten;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Told how loading one image into a view goes.
 */
public interface ImageLoadingListener {

	/**
	 * ImageLoaderHelper calls this first, before any result.
	 */
	void onLoadingStarted(String imageUri, View view);

	void onLoadingFailed(String imageUri, View view, FailReason failReason);

	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	void onLoadingCancelled(String imageUri, View view);
}
