/*
 * Loads one url's drawable for a handler. A copy in cacheDir is decoded from disk. Otherwise the
 * image is downloaded, saved to cacheDir as a PNG and put in the memory cache. Each success
 * reaches the handler as message 0 carrying the drawable, and failures post nothing.
 */
package com.evmeria.android.ilisten;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.lang.ref.SoftReference;

class LoadDrawableTask implements Runnable {
	final ImageLoader loader;
	private final String url;
	private final Handler handler;
	private final String cacheDir;

	LoadDrawableTask(ImageLoader loader, String cacheDir, String url,
			Handler handler) {
		this.loader = loader;
		this.cacheDir = cacheDir;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		SoftReference<Drawable> drawableRef = null;
		String path = SdCardFileUtils.sanitizeName(url);
		// cacheDir and the sanitized name are joined with no separator, so cacheDir must end with
		// one.
		File file = new File(cacheDir + path);
		if (file.exists()) {
			Drawable d = null;
			try {
				d = Drawable.createFromPath(file.getPath());
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			// A decoded file is cached and posted only while loader.cache is non-null. A failed
			// decode, including one that runs out of memory, posts nothing.
			if (d != null && loader.cache != null) {
				loader.cache.put(url, new SoftReference<Drawable>(d));
				Message message = handler.obtainMessage(0, d);
				handler.sendMessage(message);
			}
		} else {
			drawableRef = loader.downloadDrawable(url);
			if (drawableRef != null) {
				Drawable d = drawableRef.get();
				if (d != null) {
					String fileName = SdCardFileUtils.sanitizeName(url);
					if (d != null && cacheDir != null && !cacheDir.equals("")) {
						// The disk write finishes before the message is sent, so the file exists
						// by the time the handler hears of the result.
						SdCardFileUtils.saveBitmap(((BitmapDrawable) d).getBitmap(),
						        cacheDir, fileName);
					}

					if (loader.cache != null) {
						loader.cache.put(url, new SoftReference<Drawable>(d));
					}
					Message message = handler.obtainMessage(0, d);
					handler.sendMessage(message);
				}
			}
		}
	}

}
