/*
 * Deletes the files in the image and data cache directories while adding each file's length to the
 * activity's cache size, then posts CacheClearDoneTask to the activity's message handler.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.Constant;
import com.evmeria.android.ibook.MoreActivity;

import java.io.File;

public class CacheClearTask implements Runnable {

	final MoreActivity activity;

	public CacheClearTask(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The size is reset first so the total reflects only this pass; it counts every visited
		// entry, whether or not its delete succeeded.
		MoreActivity.setCacheSize(activity, 0L);

		File pathDir = new File(Constant.CACHEDIR_IMG);
		if (pathDir.exists() && pathDir.isDirectory()) {
			File[] files = pathDir.listFiles();
			// Only direct children are visited, and File.delete removes a directory only when it
			// is empty.
			for (File file : files) {
				MoreActivity.setCacheSize(activity,
						MoreActivity.getCacheSize(activity) + file.length());
				file.delete();
			}
		}

		pathDir = new File(Constant.CACHEDIR_DATA);
		if (pathDir.exists() && pathDir.isDirectory()) {
			File[] files = pathDir.listFiles();
			if (files != null && files.length > 0) {
				for (File file : files) {
					MoreActivity.setCacheSize(activity,
							MoreActivity.getCacheSize(activity) + file.length());
					file.delete();
				}
			}
		}

		MoreActivity.getMessageHandler(activity).post(new CacheClearDoneTask(this));

	}
}
