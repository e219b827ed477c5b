package com.payu.android.sdk.internal;

import java.lang.reflect.Method;

/**
 * An event waiting to be handed to one subscriber method.
 */
final class PendingPost {

    final Object event;
    final Subscription subscription;

    PendingPost(Object event, Subscription subscription) {
        this.event = event;
        this.subscription = subscription;
    }

    /**
     * One subscriber method; inactive once its subscriber is unregistered.
     */
    static final class Subscription {
        final Object subscriber;
        final Method method;
        final boolean mainThread;
        final int priority;
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, boolean mainThread, int priority) {
            this.subscriber = subscriber;
            this.method = method;
            this.mainThread = mainThread;
            this.priority = priority;
        }
    }
}
