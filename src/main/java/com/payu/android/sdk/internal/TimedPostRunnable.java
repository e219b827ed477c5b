/*
 * Drains its own queue on the bus, polling with a timeout of 1000 for each next post and invoking
 * its subscriber, and stops once the queue stays empty.
 */
package com.payu.android.sdk.internal;

final class TimedPostRunnable implements Runnable {
    final PendingPostQueue queue;
    final EventBus poster;
    volatile boolean running;

    TimedPostRunnable(EventBus poster) {
        this.poster = poster;
        queue = new PendingPostQueue();
    }

    @Override
    public void run() {
        try {
            try {
                while (true) {
                    PendingPost pendingPost = queue.pollWithTimeout(1000);
                    if (pendingPost == null) {
                        // Holding the lock while rechecking and clearing running makes the two one
                        // step for any code that also locks this runnable.
                        synchronized (this) {
                            // Check again, this time in synchronized
                            pendingPost = queue.poll();
                            if (pendingPost == null) {
                                running = false;
                                return;
                            }
                        }
                    }
                    poster.invokeSubscriber(pendingPost);
                }
            } catch (InterruptedException e) {
                new StringBuilder().append(Thread.currentThread().getName()).append(" was interruppted");
            }
        } finally {
            // The finally clears running on every exit, including interruption or an exception
            // thrown by a subscriber.
            running = false;
        }
    }
}
