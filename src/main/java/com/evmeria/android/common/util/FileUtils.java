package com.evmeria.android.common.util;

import java.io.File;

/**
 * File helpers of the common module.
 */
public class FileUtils {

	/**
	 * Deletes every file and folder under path; the folder itself stays.
	 */
	public static void deleteAllFiles(String path) {
		File[] files = new File(path).listFiles();
		// Null when the path is missing or is not a folder.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// A folder is emptied first, as File.delete fails on a non-empty one.
				deleteAllFiles(file.getPath());
			}
			file.delete();
		}
	}
}
