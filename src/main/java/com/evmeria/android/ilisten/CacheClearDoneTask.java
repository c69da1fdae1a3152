/*
 * Updates the settings screen after CacheClearTask has run: it closes the loading dialog, sets the
 * cache label to zero megabytes and shows a toast saying the cache is cleared.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.util.ToastUtils;
import com.evmeria.android.ibook.MoreActivity;

class CacheClearDoneTask implements Runnable {

	final CacheClearTask task;

	CacheClearDoneTask(CacheClearTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.dismissLoadingDialog();

		MoreActivity.getCleanTextView(task.activity).setText("清空临时性数据(0MB)");
		ToastUtils.show(task.activity, "已清空！");
	}

}
