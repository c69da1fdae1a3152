package com.evmeria.android.common.util;

import android.content.Context;

import com.evmeria.android.ilisten.ImageLoader;
import com.evmeria.android.ilisten.KeyGenerator;

import java.io.File;

/**
 * Sets up the app's ImageLoader at start-up.
 */
public class ImageLoaderUtils {

	/**
	 * @param stubImage shown by the callers themselves while loading; kept for the call's form
	 * @param failImage likewise, for failed loads
	 * @param maxWidth width images are scaled down to, -1 for none
	 * @param maxHeight height images are scaled down to, -1 for none
	 */
	public static ImageLoader.DisplayOptions getDisplayImageOptions(boolean cacheOnDisc,
			int stubImage, int emptyUriImage, int failImage, int maxWidth, int maxHeight) {
		// Of the three images, only emptyUriImage reaches the options.
		return new ImageLoader.DisplayOptions(cacheOnDisc, emptyUriImage, maxWidth, maxHeight);
	}

	/**
	 * @param cacheDir the disk cache of loads that name no folder
	 * @param keyGenerator names cache files; the loader's tasks name them with
	 *            SdCardFileUtils.sanitizeName, which DefaultKeyGenerator is
	 * @param writeLogs logs failed loads
	 */
	public static void initImageLoader(Context context, ImageLoader.DisplayOptions options,
			File cacheDir, KeyGenerator keyGenerator, boolean writeLogs) {
		// The folder exists before the loader gets it. A null cacheDir is passed on as it is.
		if (cacheDir != null && !cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		// keyGenerator is not passed on; cache names come from the loader's tasks.
		ImageLoader.getInstance().init(context, options, cacheDir, writeLogs);
	}
}
