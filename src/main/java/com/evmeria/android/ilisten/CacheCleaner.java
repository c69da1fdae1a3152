/*
 * Background task that prunes the API data cache in two passes. It first deletes files older than
 * ApiCacheManager.cleanDuration while summing the sizes of the rest. If that sum reaches
 * cleanSize, it then deletes the oldest files by modification time.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.Constant;

import java.io.File;
import java.util.Arrays;

class CacheCleaner implements Runnable {
	final ApiCacheManager apiCache;
	
	CacheCleaner(ApiCacheManager apiCache) {
		this.apiCache = apiCache;
	}

	@Override
	public void run() {
		File dir = new File(Constant.CACHEDIR_DATA);

		if (!dir.exists()) {
			return;
		}
		File[] files = dir.listFiles();
		long dirSize = 0;
		for (File file : files) {
			if ((System.currentTimeMillis() - file.lastModified()) > ApiCacheManager.cleanDuration) {
				file.delete();
			} else {
				dirSize += file.length();
			}
		}

		// Listed again so files deleted in the age pass are not sorted or deleted twice.
		File[] remainingFiles = dir.listFiles();
		if (dirSize >= ApiCacheManager.cleanSize) {
			// Example: 10 remaining files give (int)(4.0 + 1) = 5 deletions, which are the five
			// oldest after the ascending sort.
			int cleanCount = (int) (0.4 * remainingFiles.length + 1);
			Arrays.sort(remainingFiles, new FileTimeComparator());
			for (int i = 0; i < cleanCount; i++) {
				remainingFiles[i].delete();
			}
		}
	}
}
