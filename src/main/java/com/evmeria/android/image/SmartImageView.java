package com.evmeria.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evmeria.android.ilisten.AsyncBitmapLoader;
import com.evmeria.android.ilisten.BitmapProvider;
import com.evmeria.android.ilisten.ImageViewHandler;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ImageView that fetches its picture from a URL on a worker thread (AsyncBitmapLoader) and shows
 * it through ImageViewHandler, or the fallback resource when nothing could be fetched. A new URL
 * cancels the fetch still running for the old one, so a recycled list row never shows a stale
 * picture.
 */
public class SmartImageView extends ImageView {
	/**
	 * Shared by every instance. At most four fetches run at once, and the rest wait in the pool's
	 * queue.
	 */
	private static final ExecutorService threadPool = Executors.newFixedThreadPool(4);

	private AsyncBitmapLoader currentTask;

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Shows the picture at url, or fallbackResId while it loads and when it fails.
	 */
	public void setImageUrl(String url, Integer fallbackResId) {
		// Cancel before starting the new task, so a late result for the old URL cannot replace the
		// new picture.
		if (currentTask != null) {
			currentTask.cancel();
			currentTask = null;
		}
		// With a null fallback, the view keeps its previous picture until the fetch finishes.
		if (fallbackResId != null) {
			setImageResource(fallbackResId);
		}
		currentTask = new AsyncBitmapLoader(getContext(), new WebImage(url));
		currentTask.setHandler(new ImageViewHandler(this, fallbackResId));
		threadPool.execute(currentTask);
	}

	/** A picture read from a URL. */
	static class WebImage implements BitmapProvider {
		private final String url;

		WebImage(String url) {
			this.url = url;
		}

		@Override
		public Bitmap createBitmap(Context context) {
			// Any exception (bad URL, timeout, HTTP error) gives null, as does decodeStream on
			// data it cannot decode.
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				// 5 s to connect and 10 s per read, so a stalled server frees the pool thread.
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(10000);
				InputStream in = conn.getInputStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				return null;
			}
		}
	}
}
