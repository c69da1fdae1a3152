/*
 * Fills the loader's memory cache for one url without telling any caller. A copy already in
 * cacheDir is decoded from disk. Otherwise the image is downloaded through the loader, cached in
 * memory and saved to cacheDir as a PNG.
 */
package com.evmeria.android.ilisten;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.lang.ref.SoftReference;

class CacheSaveTask implements Runnable {
	final ImageLoader loader;
	private final String url;
	private final String cacheDir;

	CacheSaveTask(ImageLoader loader, String url, String cacheDir) {
		this.loader = loader;
		this.url = url;
		this.cacheDir = cacheDir;
	}

	@Override
	public void run() {
		String fileName = SdCardFileUtils.sanitizeName(url);
		File file = new File(cacheDir + fileName);

		if (file.exists()) {
			try {
				Drawable cachedDrawable = Drawable.createFromPath(cacheDir
						+ fileName);
				if (cachedDrawable != null) {
					loader.cache.put(url,
							new SoftReference<Drawable>(cachedDrawable));
				}
			} catch (OutOfMemoryError e) {
				// image too large to decode; skip caching it
			}
		} else {
			SoftReference<Drawable> drawableRef = loader.downloadDrawable(url);
			if (drawableRef != null) {
				loader.cache.put(url, drawableRef);
				Drawable d = drawableRef.get();
				if (d != null && cacheDir != null
						&& !cacheDir.equals("")) {
					SdCardFileUtils.saveBitmap(((BitmapDrawable) d).getBitmap(),
							cacheDir, fileName);
				}

			}
		}
	}

}
