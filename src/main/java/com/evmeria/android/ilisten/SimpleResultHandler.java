package com.evmeria.android.ilisten;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * Delivers a loaded drawable to the callback, passing the url as both url and id.
 */
class SimpleResultHandler extends Handler {
	final ImageLoader loader;
	private final ImageLoader.ImageLoadCallback callback;
	private final String url;

	SimpleResultHandler(ImageLoader loader, ImageLoader.ImageLoadCallback callback,
			String url) {
		this.loader = loader;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public void handleMessage(Message msg) {
		callback.onImageLoaded((Drawable) msg.obj, url, url);
	}
}
