/*
 * Delivers queued events on the looper's thread. enqueue adds a pending post and sends a handler
 * message when no drain is active. handleMessage then drains the queue, invoking each subscriber,
 * until the queue is empty or maxMillisInsideHandler has passed. In the second case it sends a
 * follow-up message so the looper can handle other work in between. The handlerActive flag stops
 * enqueue from sending another message while a drain is pending or running.
 */
package com.evmeria.android.ilisten;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.evmeria.android.common.eventbus.EventBus;
import com.evmeria.android.common.eventbus.EventBusException;

public final class HandlerPoster extends Handler {

	final private PendingPostQueue queue;
	final private int maxMillisInsideHandler;
	final private EventBus eventBus;
 
	/**
	 * True from the moment a drain message is sent until a drain finds the queue empty or ends
	 * with an exception.
	 */
	private boolean handlerActive;

	public HandlerPoster(EventBus eventBus, Looper looper, int maxMillisInsideHandler) {
		super(looper);
		this.eventBus = eventBus;
		this.maxMillisInsideHandler = maxMillisInsideHandler;
		queue = new PendingPostQueue();
	}

	public void enqueue(Subscription subscription, Object event) {
		PendingPost pendingPost = PendingPost.obtainPendingPost(subscription,
				event);
		synchronized (this) {
			queue.enqueue(pendingPost);
			if (!handlerActive) {
				handlerActive = true;
				if (!sendMessage(obtainMessage())) {
					throw new EventBusException("Could not send handler message");
				}
			}
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Stays active while a follow-up message has been queued
		boolean rescheduled = false;
		try {
			long started = SystemClock.uptimeMillis();
			while (true) {
				PendingPost pendingPost = queue.poll();
				if (pendingPost == null) {
					// Polling again under the lock closes the race with enqueue. A post added
					// after the first poll is either found here, or its enqueue sees handlerActive
					// false and sends a new message.
					synchronized (this) {
						// Check again, this time in synchronized
						pendingPost = queue.poll();
						if (pendingPost == null) {
							handlerActive = false;
							return;
						}
					}
				}
				eventBus.invokeSubscriber(pendingPost);
				long timeInMethod = SystemClock.uptimeMillis() - started;
				// For example, with a limit of 10 ms and subscribers that take 4 ms each, the
				// third delivery brings the time to 12 ms, so the loop reschedules and returns.
				if (timeInMethod >= maxMillisInsideHandler) {
					if (!sendMessage(obtainMessage())) {
						throw new EventBusException(
								"Could not send handler message");
					}
					rescheduled = true;
					return;
				}
			}
		} finally {
			// If a subscriber throws, rescheduled stays false and the flag clears, so the next
			// enqueue starts a new drain.
			handlerActive = rescheduled;
		}
	}

}
