/*
 * Shows the byte total from CacheSizeTask in megabytes with two decimals and closes the loading
 * dialog.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.ibook.MoreActivity;

import java.text.DecimalFormat;

class CacheSizeUpdateTask implements Runnable {

	final CacheSizeTask task;

	CacheSizeUpdateTask(CacheSizeTask task) {
		this.task = task;
	}

	@Override
	public void run() {

		task.activity.dismissLoadingDialog();
		DecimalFormat df = new DecimalFormat("0.00");

		// The float cast keeps the fraction: 1,572,864 bytes divided by 1024 twice gives 1.50.
		MoreActivity.getCleanTextView(task.activity).setText(
				"清空临时性数据("
						+ df.format((float)MoreActivity.getCacheSize(task.activity) / 1024 / 1024)
						+ "MB)");

	}
}
