/*
 * Wraps a queued task so that the owning SerialExecutor's scheduleNext runs in finally after it
 * ends, which lets the next task start even when this one throws.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.task.CompatibleAsyncTask;

public class CompletionRunnable implements Runnable {
	final CompatibleAsyncTask.SerialExecutor owner;
	private final Runnable runnable;

	public CompletionRunnable(CompatibleAsyncTask.SerialExecutor owner, Runnable runnable) {
		this.owner = owner;
		this.runnable = runnable;
	}

	@Override
	public void run() {
		try {
			runnable.run();
		} finally {
			owner.scheduleNext();
		}
	}
}
