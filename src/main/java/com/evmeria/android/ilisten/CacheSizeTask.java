/*
 * Measures the image and data cache directories by summing the lengths of their direct entries
 * into the activity's cache size, then posts CacheSizeUpdateTask to show the result; nothing is
 * deleted.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.Constant;
import com.evmeria.android.ibook.MoreActivity;

import java.io.File;

public class CacheSizeTask implements Runnable {

	final MoreActivity activity;

	public CacheSizeTask(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Starting from zero keeps repeated runs from adding onto an earlier total.
		MoreActivity.setCacheSize(activity, 0L);

		File pathDir = new File(Constant.CACHEDIR_IMG);
		if (pathDir.exists() && pathDir.isDirectory()) {
			File[] files = pathDir.listFiles();
			for (File file : files) {
				MoreActivity.setCacheSize(activity,
						MoreActivity.getCacheSize(activity) + file.length());
			}
		}

		pathDir = new File(Constant.CACHEDIR_DATA);
		// A path that is missing or is not a directory adds nothing to the sum.
		if (pathDir.exists() && pathDir.isDirectory()) {
			File[] files = pathDir.listFiles();
			if (files != null && files.length > 0) {
				for (File file : files) {
					MoreActivity.setCacheSize(activity,
							MoreActivity.getCacheSize(activity) + file.length());
				}
			}
		}

		MoreActivity.getMessageHandler(activity).post(new CacheSizeUpdateTask(this));
	}
}
