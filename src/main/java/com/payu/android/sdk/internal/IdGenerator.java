package com.payu.android.sdk.internal;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Generates IDs for views that need one (e.g. to be referenced by RelativeLayout rules).
 * Generated IDs wrap around to 1 after 0xFFFFF.
 */
public final class IdGenerator {
    /**
     * The startId passed to the constructor is not used; counting always begins at 1.
     */
    private AtomicInteger counter = new AtomicInteger(1);
    private static IdGenerator instance;


    private IdGenerator(final int startId) {}

    public static IdGenerator getInstance() {
        // The lazy creation is not synchronised, so two threads calling this at once could each
        // create their own instance.
        if (instance == null) {
            instance = new IdGenerator(1);
        }

        return instance;
    }


    /**
     * The compare-and-set loop retries until it wins, so threads sharing the instance never get
     * the same value back between wraps. The value returned is the one before the increment: 1, 2,
     * and so on.
     */
    public final int generate() {
        int newId;
        int currentId;
        do {
            currentId = counter.get();
            newId = currentId + 1;
            // Wraps back to 1, so ids repeat after 0xFFFFF calls and never become zero or
            // negative.
            newId = newId <= 0xFFFFF ? newId : 1;

        } while (!counter.compareAndSet(currentId, newId));
        return currentId;
    }
}
