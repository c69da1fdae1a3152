/*
 * Delivers each event on its own task on the bus's shared executor. Each enqueue adds one pending
 * post and schedules one run, and each run takes one post from the queue and invokes its
 * subscriber.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.eventbus.EventBus;

/**
 * Posts events in background.
 */
public class EventBusAsyncPoster implements Runnable {

    private final PendingPostQueue queue;
    private final EventBus eventBus;

    public EventBusAsyncPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new PendingPostQueue();
    }

    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        queue.enqueue(pendingPost);
        // One task is scheduled per post, so the order of delivery depends on the executor.
        EventBus.executorService.execute(this);
    }

    @Override
    public void run() {
        PendingPost pendingPost = queue.poll();
        if(pendingPost == null) {
            // Runs and posts are paired one to one, so an empty queue here means that pairing did
            // not hold.
            throw new IllegalStateException("No pending post available");
        }
        eventBus.invokeSubscriber(pendingPost);
    }

}
