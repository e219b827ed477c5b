/*
 * Each run delivers one pending post from its own queue to the bus's subscriber, so runs must
 * match enqueues one to one; a run on an empty queue throws.
 */
package com.payu.android.sdk.internal;

final class PostRunnable implements Runnable {
    final PendingPostQueue queue;
    final EventBus poster;

    PostRunnable(EventBus poster) {
        this.poster = poster;
        queue = new PendingPostQueue();
    }

    @Override
    public void run() {
        PendingPost pendingPost = queue.poll();
        if (pendingPost == null) {
            throw new IllegalStateException("No pending post available");
        }
        poster.invokeSubscriber(pendingPost);
    }
}
