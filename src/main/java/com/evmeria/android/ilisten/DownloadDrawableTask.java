/*
 * Downloads one url through the loader and caches the drawable when the loader has a cache. It
 * then posts the drawable to the handler as message 0, so the result arrives on the handler's
 * thread.
 */
package com.evmeria.android.ilisten;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class DownloadDrawableTask implements Runnable {
	final ImageLoader loader;
	private final String url;
	private final Handler handler;

	DownloadDrawableTask(ImageLoader loader, String url, Handler handler) {
		this.loader = loader;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		SoftReference<Drawable> drawableRef = loader.downloadDrawable(url);
		if (drawableRef != null) {
			Drawable d = drawableRef.get();
			// The soft reference may already be cleared, and then nothing is cached or posted.
			if (d != null) {
				if (loader.cache != null) {
					loader.cache.put(url, new SoftReference<Drawable>(d));
				}
				Message message = handler.obtainMessage(0, d);
				handler.sendMessage(message);
			}
		}
	}

}
