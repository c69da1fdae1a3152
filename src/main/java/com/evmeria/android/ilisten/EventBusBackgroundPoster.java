package com.evmeria.android.ilisten;

import android.util.Log;

import com.evmeria.android.common.eventbus.EventBus;

/**
 * Delivers posts in order on one pooled thread at a time, and stops after one idle second.
 */
public final class EventBusBackgroundPoster implements Runnable {

    private final PendingPostQueue queue;
	final private EventBus eventBus;

    /**
     * It is true while a run is scheduled or draining, which keeps two runs from working at once.
     */
    private volatile boolean executing;

    public EventBusBackgroundPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new PendingPostQueue();
    }

    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        synchronized (this) {
            queue.enqueue(pendingPost);
            // A new run is scheduled only when none is active, so posts are never handled in
            // parallel.
            if (!executing) {
                executing = true;
                EventBus.executorService.execute(this);
            }
        }
    }

    @Override
    public void run() {
        boolean idle = false;
        try {
            try {
                while (true) {
                    // It waits up to 1000 ms for a post before deciding the queue is idle.
                    PendingPost pendingPost = queue.pollWithTimeout(1000);
                    if (pendingPost == null) {
                        // This re-check shares enqueue's lock, so a post added just before the
                        // flag resets is still delivered.
                        synchronized (this) {
                            // Check again, this time in synchronized
                            pendingPost = queue.poll();
                            if (pendingPost == null) {
                                executing = false;
                                idle = true;
                                return;
                            }
                        }
                    }
                    eventBus.invokeSubscriber(pendingPost);
                }
            } catch (InterruptedException e) {
                Log.w("Event", Thread.currentThread().getName() + " was interruppted", e);
            }
        } finally {
            // The flag is also reset after an interrupt or a subscriber exception, so the next
            // enqueue reschedules; after an idle end it is left to a run that enqueue started since.
            if (!idle) {
                executing = false;
            }
        }
    }

}
