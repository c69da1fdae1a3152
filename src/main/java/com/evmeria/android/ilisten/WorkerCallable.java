/*
 * Background body of a CompatibleAsyncTask. It marks the task as invoked, lowers the thread to
 * background priority, and posts the result of doInBackground run with the stored params.
 */
package com.evmeria.android.ilisten;

import android.os.Process;

import com.evmeria.android.common.task.CompatibleAsyncTask;

public class WorkerCallable extends CompatibleAsyncTask.WorkerRunnable {
	final CompatibleAsyncTask task;

	public WorkerCallable(CompatibleAsyncTask task) {
		super(null);
		this.task = task;
	}

	@Override
	public Object call() throws Exception {
		task.mTaskInvoked.set(true);
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		return task.postResult(task.doInBackground(mParams));
	}
}
