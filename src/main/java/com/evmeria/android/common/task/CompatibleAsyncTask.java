package com.evmeria.android.common.task;

import android.os.Handler;
import android.os.Looper;

import com.evmeria.android.ilisten.CompatibleAsyncTaskThreadFactory;
import com.evmeria.android.ilisten.CompletionRunnable;
import com.evmeria.android.ilisten.WorkerCallable;

import java.util.ArrayDeque;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Like android.os.AsyncTask: doInBackground runs on a pool thread, one task after the other,
 * and onPostExecute (or onCancelled) on the main thread.
 */
public abstract class CompatibleAsyncTask<Params, Progress, Result> {
	/**
	 * Five threads stay. More, up to 128, start only when 10 tasks already wait in the queue, and
	 * idle extra threads end after one second.
	 */
	private static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1,
			TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(10),
			new CompatibleAsyncTaskThreadFactory());

	/**
	 * Shared by every task of every subclass, so one slow doInBackground holds up all the others.
	 */
	private static final Executor SERIAL_EXECUTOR = new SerialExecutor();

	private static Handler handler;

	public final AtomicBoolean mTaskInvoked = new AtomicBoolean();
	private final WorkerRunnable<Params, Result> mWorker;
	private final FutureTask<Result> mFuture;

	@SuppressWarnings("unchecked")
	public CompatibleAsyncTask() {
		mWorker = new WorkerCallable(this);
		mFuture = new FutureTask<Result>(mWorker) {
			@Override
			protected void done() {
				// A task cancelled before it ran still gets onCancelled.
				if (!mTaskInvoked.get()) {
					postResult(null);
				}
			}
		};
	}

	public abstract Result doInBackground(Params... params);

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	protected void onCancelled() {
	}

	/**
	 * Starts the task; call it on the main thread.
	 */
	public final CompatibleAsyncTask<Params, Progress, Result> execute(Params... params) {
		// onPreExecute runs on the caller's thread before the task is queued.
		onPreExecute();
		mWorker.mParams = params;
		SERIAL_EXECUTOR.execute(mFuture);
		return this;
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		// With mayInterruptIfRunning the pool thread is interrupted; doInBackground has to check
		// for that itself.
		return mFuture.cancel(mayInterruptIfRunning);
	}

	public final boolean isCancelled() {
		return mFuture.isCancelled();
	}

	/**
	 * Hands the result to the main thread.
	 */
	public Result postResult(final Result result) {
		// The class lock ensures only one Handler is made when tasks end on several threads.
		synchronized (CompatibleAsyncTask.class) {
			if (handler == null) {
				handler = new Handler(Looper.getMainLooper());
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Checked on the main thread at delivery, so a cancel after the result was
				// computed still gives onCancelled.
				if (isCancelled()) {
					onCancelled();
				} else {
					onPostExecute(result);
				}
			}
		});
		return result;
	}

	/**
	 * Runs the queued tasks one at a time on the thread pool.
	 */
	public static class SerialExecutor implements Executor {
		private final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
		private Runnable active;

		@Override
		public synchronized void execute(Runnable r) {
			tasks.offer(new CompletionRunnable(this, r));
			if (active == null) {
				scheduleNext();
			}
		}

		public synchronized void scheduleNext() {
			if ((active = tasks.poll()) != null) {
				THREAD_POOL_EXECUTOR.execute(active);
			}
		}
	}

	/**
	 * The background part of a task, holding the parameters it was started with.
	 */
	public static abstract class WorkerRunnable<Params, Result> implements Callable<Result> {
		public Params[] mParams;

		public WorkerRunnable(Params[] params) {
			mParams = params;
		}
	}
}
