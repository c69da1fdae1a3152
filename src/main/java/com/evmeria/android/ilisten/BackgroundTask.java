package com.evmeria.android.ilisten;

import com.evmeria.android.common.task.CompatibleAsyncTask;

/**
 * A task that takes no parameters: onPreExecute on the calling thread, doInBackground on a pool
 * thread, onPostExecute on the main thread.
 */
public abstract class BackgroundTask<Result> extends CompatibleAsyncTask<Void, Void, Result> {

	protected abstract Result doInBackground();

	/**
	 * Final, so subclasses implement only the no-argument form; whatever is passed to execute is
	 * ignored.
	 */
	@Override
	public final Result doInBackground(Void... params) {
		return doInBackground();
	}
}
