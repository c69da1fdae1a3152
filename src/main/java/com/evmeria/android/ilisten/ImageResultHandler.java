package com.evmeria.android.ilisten;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * Delivers a loaded drawable to the callback on the handler's thread, passing both the url and the
 * id it was constructed with.
 */
class ImageResultHandler extends Handler  {
	final ImageLoader loader;
	private final ImageLoader.ImageLoadCallback callback;
	private final String url;
	private final String id;

	ImageResultHandler(ImageLoader loader, ImageLoader.ImageLoadCallback callback,
			String url, String id) {
		this.loader = loader;
		this.callback = callback;
		this.url = url;
		this.id = id;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a Drawable; the loader tasks post it as the second argument of
		// obtainMessage.
		callback.onImageLoaded((Drawable) msg.obj, url,
				id);
	}
}
