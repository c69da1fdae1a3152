/*
 * A singly linked FIFO of pending posts, tracked by head and tail pointers, with every method
 * synchronized on the queue. enqueue wakes waiting threads so that pollWithTimeout can block
 * briefly for new work.
 */
package com.evmeria.android.ilisten;

final class PendingPostQueue {
    private PendingPost head;
    private PendingPost tail;

    synchronized void enqueue(PendingPost pendingPost) {
        if (pendingPost == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        // Rule: head and tail are either both null or both set. The final else catches any other
        // state.
        if (tail != null) {
            tail.next = pendingPost;
            tail = pendingPost;
        } else if (head == null) {
            tail = head = pendingPost;
        } else {
            throw new IllegalStateException("Head present, but no tail");
        }
        notifyAll();
    }

    synchronized PendingPost poll() {
        PendingPost pendingPost = head;
        if (head != null) {
            head = head.next;
            if (head == null) {
                tail = null;
            }
        }
        return pendingPost;
    }

    synchronized PendingPost pollWithTimeout(int timeoutMillis)
                    throws InterruptedException {
        if (head == null) {
            // Waits only once, not in a loop, so a notify, a spurious wakeup or a timeout all fall
            // through to poll, which may return null.
            wait(timeoutMillis);
        }
        return poll();
    }
}
