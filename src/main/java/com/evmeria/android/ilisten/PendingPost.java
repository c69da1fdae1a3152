/*
 * Holds one event and its subscription while it waits in a PendingPostQueue, linked to the next
 * post through next. Instances are recycled through a shared static pool: obtainPendingPost reuses
 * a pooled instance or allocates a new one, and releasePendingPost clears an instance and returns
 * it to the pool.
 */
package com.evmeria.android.ilisten;

import java.util.ArrayList;
import java.util.List;

/** Posted to the event bus. */
public final class PendingPost {

    /**
     * Guarded by its own monitor and capped at 10000 entries. Extra released posts are simply
     * dropped.
     */
    private final static List<PendingPost> pendingPostPool = new ArrayList<PendingPost>();

    public Object event;
    public Subscription subscription;
    /**
     * Link used by PendingPostQueue. It is reset on obtain and on release so a reused post never
     * points into an old chain.
     */
    PendingPost next;

    private PendingPost(Object event, Subscription subscription) {
        this.event = event;
        this.subscription = subscription;
    }

    static PendingPost obtainPendingPost(Subscription subscription, Object event) {
        synchronized (pendingPostPool) {
            int size = pendingPostPool.size();
            if (size > 0) {
                PendingPost pendingPost = pendingPostPool.remove(size - 1);
                pendingPost.event = event;
                pendingPost.subscription = subscription;
                pendingPost.next = null;
                return pendingPost;
            }
        }
        // Allocation happens outside the lock and only when the pool is empty.
        return new PendingPost(event, subscription);
    }

    public static void releasePendingPost(PendingPost pendingPost) {
        // Fields are cleared before pooling so the pool does not keep events or subscriptions
        // reachable.
        pendingPost.event = null;
        pendingPost.subscription = null;
        pendingPost.next = null;
        synchronized (pendingPostPool) {
            // Don't let the pool grow infinitely
            if (pendingPostPool.size() < 10000) {
                pendingPostPool.add(pendingPost);
            }
        }
    }

}
