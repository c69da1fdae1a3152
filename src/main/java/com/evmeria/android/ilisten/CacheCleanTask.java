/*
 * Deletes all files under the given path through FileUtils.deleteAllFiles when run, packaged as a
 * Runnable for a thread or executor.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.util.FileUtils;

public class CacheCleanTask implements Runnable {
	private final String path;

	public CacheCleanTask(String path) {
		this.path = path;
	}

	@Override
	public void run() {
		FileUtils.deleteAllFiles(path);
	}
}
