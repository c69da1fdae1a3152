package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the share service's image: an http(s) URL, or the path of a local image file.
 */
public class UMImage implements UMediaObject {
	private final String mLocation;

	public UMImage(Context context, String urlOrPath) {
		mLocation = urlOrPath;
	}

	public boolean isUrlMedia() {
		return mLocation != null && (mLocation.startsWith("http://") || mLocation.startsWith("https://"));
	}

	public String toUrl() {
		return isUrlMedia() ? mLocation : null;
	}

	/**
	 * The local file of the image; a URL image has none until it is fetched.
	 */
	public String getImageCachePath() {
		return isUrlMedia() ? "" : mLocation;
	}
}
