/*
 * Thread factory that names each thread "CompatibleAsyncTask #n", where n counts up from 1
 * atomically, so names stay unique even under concurrent calls.
 */
package com.evmeria.android.ilisten;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class CompatibleAsyncTaskThreadFactory implements ThreadFactory {
	private final AtomicInteger counter = new AtomicInteger(1);

	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, "CompatibleAsyncTask #" + counter.getAndIncrement());
	}
}
