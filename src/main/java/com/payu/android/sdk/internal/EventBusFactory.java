package com.payu.android.sdk.internal;

/**
 * Hands out the one event bus that the SDK's screens, requests and the host app share; create and
 * getEventBus return the same bus.
 */
public final class EventBusFactory {

    private static final EventBus EVENT_BUS = new EventBus();

    public static EventBus getEventBus() {
        return EVENT_BUS;
    }

    public static EventBus create() {
        return getEventBus();
    }
}
