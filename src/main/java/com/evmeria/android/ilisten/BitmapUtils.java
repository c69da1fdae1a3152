package com.evmeria.android.ilisten;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.evmeria.android.core.MyAppliction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps images fetched for shares in the app's cache, one file per URL.
 */
public class BitmapUtils {

	/**
	 * The cache file that holds (or will hold) the image at the URL.
	 */
	public static String getFileName(String url) {
		File dir = new File(MyAppliction.getAppContext().getCacheDir(), "share_images");
		// Hash plus length keeps URLs that share a hash apart. A 30-character URL with hash 0x1a2b
		// gives 1a2b_30.
		return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length()).getAbsolutePath();
	}

	/**
	 * Fetches the image into its cache file unless it is there, then decodes it; null when it
	 * cannot be had.
	 */
	public static Bitmap getBitmapFromFile(String url) {
		File file = new File(getFileName(url));
		if (!file.isFile()) {
			// The mkdirs result is not checked; a failure surfaces as an exception from
			// FileOutputStream and is caught below.
			file.getParentFile().mkdirs();
			// Bytes go to a .part file, so the cached name only ever holds a finished download.
			File part = new File(file.getPath() + ".part");
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(url).openConnection();
				// 15 s each for connecting and for reading, so a stalled server ends in the catch
				// instead of blocking.
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(15000);
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(part);
				try {
					byte[] buffer = new byte[8192];
					int read;
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
					}
				} finally {
					out.close();
					in.close();
				}
				// The rename comes after both streams close, so the file is complete when it
				// appears under its cache name.
				part.renameTo(file);
			} catch (Exception e) {
				Log.w("BitmapUtils", "fetch " + url + " failed", e);
				part.delete();
				return null;
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
		// decodeFile gives null when the file is missing or is not a decodable image.
		return BitmapFactory.decodeFile(file.getPath());
	}
}
