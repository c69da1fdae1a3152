/*
 * Wraps ImageLoader for an ImageView. The listener hears of the start at once; after that, a
 * memory hit is shown synchronously, or the view waits for the loader's callback. A null drawable
 * from either path is reported as a failure. A drawable that is not a BitmapDrawable completes
 * with a null bitmap.
 */
package com.evmeria.android.ilisten;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows a remote image in an ImageView through the app's ImageLoader and tells a listener how the
 * load went.
 */
public class ImageLoaderHelper {
	private static final ImageLoaderHelper instance = new ImageLoaderHelper();

	public static ImageLoaderHelper getInstance() {
		return instance;
	}

	public void displayImage(final String uri, final ImageView view, final ImageLoadingListener listener) {
		listener.onLoadingStarted(uri, view);
		Drawable drawable = ImageLoader.getInstance().loadDrawable(uri, new ImageLoader.ImageLoadCallback() {
			@Override
			public void onImageLoaded(Drawable loaded, String url, String id) {
				show(uri, view, listener, loaded);
			}
		});
		// A non-null result means no load was queued and no callback follows, so show runs only
		// once for this request.
		if (drawable != null)
			show(uri, view, listener, drawable);
	}

	private static void show(String uri, ImageView view, ImageLoadingListener listener, Drawable drawable) {
		if (drawable == null) {
			listener.onLoadingFailed(uri, view, new FailReason(null));
			return;
		}
		view.setImageDrawable(drawable);
		listener.onLoadingComplete(uri, view,
				drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null);
	}
}
