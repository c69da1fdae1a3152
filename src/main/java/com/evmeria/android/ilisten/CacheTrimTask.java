/*
 * When external storage has less than 10240 KB free, deletes the cache files in one folder that
 * were modified longest ago. Any failure ends the run silently.
 */
package com.evmeria.android.ilisten;

import java.io.File;
import java.util.Arrays;

class CacheTrimTask implements Runnable {
	private final String dirPath;

	CacheTrimTask(String dirPath) {
		this.dirPath = dirPath;
	}

	@Override
	public void run() {
		try {
			File dir = new File(dirPath);
			File[] fileList = dir.listFiles();
			if (fileList == null) {
				return;
			}

			if (SdCardFileUtils.getAvailableStorageKb() < MIN_AVAILABLE_STORAGE_KB) {
				// delete the oldest 40% of the cached files
				int removeCount = (int) (fileList.length * 0.4 + 1);
				// Sorting oldest first makes the first removeCount entries the ones deleted.
				Arrays.sort(fileList, new FileModifiedComparator());
				for (int i = 0; i < removeCount; i++) {
					fileList[i].delete();
				}
			}
		} catch (Exception e) {
		}
	}

	private static final int MIN_AVAILABLE_STORAGE_KB = 1024 * 10;
}
