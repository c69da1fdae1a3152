package com.evmeria.android.ilisten;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's asynchronous image loader: answers from its memory cache at once, otherwise loads the
 * image (from the disk cache or the network) on a pool thread and hands it to the callback on the
 * calling thread. Set up by ImageLoaderUtils.initImageLoader.
 */
public class ImageLoader {
	/**
	 * Created lazily under the class lock; init must run before loads need the context or the disk
	 * cache.
	 */
	private static ImageLoader instance;

	/**
	 * Shared with the tasks on pool threads, hence synchronized; soft values let the VM free
	 * images when memory runs low.
	 */
	final Map<String, SoftReference<Drawable>> cache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
	/**
	 * At most five loads run at once; the rest wait in the pool's queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(5);

	private Context context;
	/**
	 * Defaults until init: no disk cache, no empty-url image, no scaling.
	 */
	private DisplayOptions options = new DisplayOptions(false, 0, -1, -1);
	private String diskCacheDir;
	private boolean writeLogs;

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * Sets the context whose resources the images are made for, the display options and the disk
	 * cache folder of the loads that name none.
	 */
	public void init(Context context, DisplayOptions options, File cacheDir, boolean writeLogs) {
		this.context = context.getApplicationContext();
		this.options = options;
		// Kept with a trailing separator so file names can be appended directly.
		this.diskCacheDir = cacheDir == null ? null : cacheDir.getPath() + File.separator;
		this.writeLogs = writeLogs;
	}

	/**
	 * Loads through the disk cache in cacheDir (which ends with a separator); the callback gets
	 * url and id.
	 * 
	 * @return the drawable when it is in memory, else null and the callback follows
	 */
	public Drawable loadDrawable(String cacheDir, String url, ImageLoadCallback callback, String id) {
		Drawable cached = fromMemory(url);
		// A null or empty url never starts a load; the empty-url image or null comes back and the
		// callback is not called.
		if (cached != null || url == null || url.length() == 0) {
			return cached;
		}
		executor.execute(new LoadDrawableTask(this, cacheDir, url,
				new ImageResultHandler(this, callback, url, id)));
		return null;
	}

	/**
	 * Loads through the configured disk cache when the options ask for one, else from the network
	 * alone; the callback gets url and id.
	 */
	public Drawable loadDrawable(String url, ImageLoadCallback callback, String id) {
		// Without a configured disk cache, DownloadDrawableTask is used and nothing is written to
		// disk.
		if (options.cacheOnDisc && diskCacheDir != null) {
			return loadDrawable(diskCacheDir, url, callback, id);
		}
		Drawable cached = fromMemory(url);
		if (cached != null || url == null || url.length() == 0) {
			return cached;
		}
		executor.execute(new DownloadDrawableTask(this, url, new ImageResultHandler(this, callback, url, id)));
		return null;
	}

	/**
	 * As loadDrawable(url, callback, id), with the callback given url for both url and id.
	 */
	public Drawable loadDrawable(String url, ImageLoadCallback callback) {
		if (options.cacheOnDisc && diskCacheDir != null) {
			return loadDrawable(diskCacheDir, url, callback, url);
		}
		Drawable cached = fromMemory(url);
		if (cached != null || url == null || url.length() == 0) {
			return cached;
		}
		executor.execute(new DownloadDrawableTask(this, url, new SimpleResultHandler(this, callback, url)));
		return null;
	}

	/**
	 * Puts the image in memory and in cacheDir ahead of its use, telling nobody.
	 */
	public void cacheDrawableFile(String url, String cacheDir) {
		if (url != null && url.length() > 0) {
			executor.execute(new CacheSaveTask(this, url, cacheDir));
		}
	}

	public void removeFromCache(List<String> urls) {
		// urls must not be null; only memory entries are removed.
		for (String url : urls) {
			cache.remove(url);
		}
	}

	private Drawable fromMemory(String url) {
		if (url == null || url.length() == 0) {
			// Before init there is no context, so null is returned.
			return options.emptyUriImage > 0 && context != null ? context.getResources()
					.getDrawable(options.emptyUriImage) : null;
		}
		SoftReference<Drawable> ref = cache.get(url);
		// A cleared soft reference counts as a miss and the image is loaded again.
		return ref == null ? null : ref.get();
	}

	/**
	 * Fetches and decodes the image, scaled down to the options' bounds; null when that fails.
	 */
	SoftReference<Drawable> downloadDrawable(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Ten seconds to connect and twenty per read; a stall past either fails the load.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// Any final status but 200 fails the load.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The whole body is held in memory so it can be decoded twice.
			byte[] data = out.toByteArray();
			BitmapFactory.Options decode = new BitmapFactory.Options();
			// The first pass reads only the size and allocates no pixels.
			decode.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, decode);
			int sample = 1;
			// Halves while the halved size still reaches the bound: 1600 wide with maxWidth 300
			// gives 2, then 4, and stops since 1600/8 = 200 < 300.
			while ((options.maxWidth > 0 && decode.outWidth / (sample * 2) >= options.maxWidth)
					|| (options.maxHeight > 0 && decode.outHeight / (sample * 2) >= options.maxHeight)) {
				sample *= 2;
			}
			// New options, because inJustDecodeBounds left set would return no bitmap.
			decode = new BitmapFactory.Options();
			decode.inSampleSize = sample;
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decode);
			// Null when the bytes are not an image the platform can decode.
			if (bitmap == null) {
				return null;
			}
			return new SoftReference<Drawable>(new BitmapDrawable(
					context == null ? null : context.getResources(), bitmap));
		} catch (Exception e) {
			if (writeLogs) {
				Log.w("ImageLoader", "cannot load " + url, e);
			}
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		} finally {
			// Runs for the early returns as well.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Receives a loaded image on the thread that asked for it.
	 */
	public interface ImageLoadCallback {
		void onImageLoaded(Drawable drawable, String url, String id);
	}

	/**
	 * How images are loaded: whether loads that name no folder use the disk cache, the image shown
	 * for an empty url (0 for none) and the bounds images are scaled down to (-1 for none).
	 */
	public static class DisplayOptions {
		final boolean cacheOnDisc;
		final int emptyUriImage;
		final int maxWidth;
		final int maxHeight;

		public DisplayOptions(boolean cacheOnDisc, int emptyUriImage, int maxWidth, int maxHeight) {
			this.cacheOnDisc = cacheOnDisc;
			this.emptyUriImage = emptyUriImage;
			this.maxWidth = maxWidth;
			this.maxHeight = maxHeight;
		}
	}
}
