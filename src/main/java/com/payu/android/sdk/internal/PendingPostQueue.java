package com.payu.android.sdk.internal;

import java.util.LinkedList;

/**
 * First-in first-out queue of pending posts, shared between posting threads and a poster.
 */
final class PendingPostQueue {

    private final LinkedList<PendingPost> posts = new LinkedList<PendingPost>();

    synchronized void enqueue(PendingPost pendingPost) {
        posts.addLast(pendingPost);
        notifyAll();
    }

    synchronized PendingPost poll() {
        return posts.pollFirst();
    }

    /**
     * Waits up to maxMillis for a post when the queue is empty; null when none came.
     */
    synchronized PendingPost pollWithTimeout(int maxMillis) throws InterruptedException {
        if (posts.isEmpty()) {
            wait(maxMillis);
        }
        return poll();
    }
}
