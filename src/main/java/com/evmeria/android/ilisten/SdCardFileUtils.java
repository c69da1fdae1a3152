/*
 * Helpers for files on external storage. They turn a url into a flat cache file name, save bitmaps
 * as PNG, write and read text, and measure free space. Writes are refused while storage is
 * unmounted. saveBitmap, and writeFile when asked, also refuse below MIN_AVAILABLE_STORAGE_KB
 * free. cleanCacheDir starts a CacheTrimTask to delete old files under the same limit.
 */
package com.evmeria.android.ilisten;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import com.evmeria.android.common.util.StringUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public class SdCardFileUtils {
	/* This File Utils has explicitly be coded only for Mounted SD Card */

	public static String sanitizeName(String url) {
		String str;
		// A null url gives an empty name, so the cache file becomes cacheDir itself.
		if (url == null) {
			str = "";
		} else if (url.lastIndexOf("/") > 0) {
			str = url.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
		} else {
			str = url;
		}
		return str;
	}

	public static void saveBitmap(Bitmap bitmap, String cacheDir, String fileName) {
		if (!isExternalStorageMounted() || bitmap == null)
			return;
		// Below 10240 KB free the image is not saved, and callers are not told.
		if (MIN_AVAILABLE_STORAGE_KB > getAvailableStorageKb()) {
			return;
		}
		File file = new File(cacheDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		File bitmapFile = new File(cacheDir + fileName);
		BufferedOutputStream bos;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(bitmapFile));
			if (bitmap != null) {
				// PNG is lossless, so the quality value 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
				bos.flush();
				bos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 可以覆盖
	public static boolean writeFile(String fileName, String content,
			boolean isCheck) {
		boolean result = false;
		if (!isExternalStorageMounted()) {
			return false;
		}
		// isCheck turns on the same 10240 KB free-space guard that saveBitmap uses.
		if (isCheck) {
			if (MIN_AVAILABLE_STORAGE_KB > getAvailableStorageKb()) {
				return false;
			}
		}
		if (StringUtils.isEmpty(content) || StringUtils.isEmpty(fileName)) {
			return false;
		}
		File file = new File(fileName);
		File dir = file.getParentFile();
		if (!dir.exists()) {
			dir.mkdirs();
		}

		if (file.exists()) {
			file.delete();
		}
		OutputStreamWriter fp = null;
		InputStreamReader reader = null;
		BufferedReader bufferedReader = null;
		char data[] = new char[1024];
		int n;
		try {
			fp = new OutputStreamWriter(new FileOutputStream(file));
			// The text is encoded, decoded and written again with the platform default charset,
			// 1024 characters at a time.
			byte[] dataBytes = content.getBytes();
			ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(
					dataBytes);
			reader = new InputStreamReader(arrayInputStream);
			bufferedReader = new BufferedReader(reader);
			while (true) {
				n = bufferedReader.read(data);
				if (n == -1) {
					break;
				}
				fp.write(data, 0, n);
			}
			fp.flush();
			// true only once every chunk is written and flushed. Close failures afterwards are
			// printed but do not change it.
			result = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			result = false;
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (fp != null) {
				try {
					fp.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static String readFile(String fileName) {
		String result = "";
		if (!isExternalStorageMounted()) {
			return result;
		}
		File file = new File(fileName);
		// An unmounted card and a missing file both give an empty string, the same as a failed
		// read.
		if (!file.exists()) {
			return "";
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return result;
		}
		return readStream(in);
	}

	public static String readStream(InputStream in) {
		String result = "";
		if (in == null) {
			return result;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Chunks of 16384 bytes are gathered in memory until end of stream, so the whole content
		// is held at once.
		byte[] buffer = new byte[16384];
		int rl = 0;
		try {
			while ((rl = in.read(buffer)) != -1) {
				// The bytes are decoded once at the end, so a character split across chunks stays whole.
				bytes.write(buffer, 0, rl);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return result;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
				// A failed close also returns an empty string, discarding the data already read.
				return "";
			}
		}
		return new String(bytes.toByteArray(), Charset.forName("UTF-8"));
	}

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static int getAvailableStorageKb() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// The product is formed in double so that large storage does not overflow int: 1000 blocks
		// of 4096 bytes give 4000 KB.
		return (int) (stat.getAvailableBlocks() * ((double) stat.getBlockSize()) / 1024);
	}

	private static final int MIN_AVAILABLE_STORAGE_KB = 1024 * 10;

	/**
	 * Makes the folder again when it is missing, or when a file stands in its place; what it holds
	 * stays.
	 */
	public static void recreateDir(String dir) {
		File file = new File(dir);
		if (file.exists() && !file.isDirectory()) {
			file.delete();
		}
		file.mkdirs();
	}

	public static void cleanCacheDir(String dir) {
		if (!isExternalStorageMounted())
			return;
		// The trim runs on a new thread, so this returns before any file is deleted.
		new Thread(new CacheTrimTask(dir)).start();
	}
}
