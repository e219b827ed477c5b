/*
 * Posts events to the bus, also posting the inner event of a wrapper, and parks annotated events
 * in a shared static list when nothing subscribes to them.
 */
package com.payu.android.sdk.internal;

import static com.payu.android.sdk.internal.CollectionsFactory.newSynchronizedList;

import java.util.List;

public final class EventDispatcher {

    public interface EventWrapper {
        Object getInternalEvent();
    }

    public static final List<Object> deferredEvents = newSynchronizedList();
    public EventBus bus;

    public EventDispatcher(EventBus bus) {
        this.bus = bus;
    }

    public void dispatch(Object event) {
        if (event instanceof EventWrapper) {
            Object internalEvent = ((EventWrapper) event).getInternalEvent();
            if (internalEvent != null) {
                bus.post(internalEvent);
            }
        }
        // A wrapper is itself still handled here after its inner event; an event with no
        // subscriber and no RuntimeTypeMarker annotation is dropped.
        if (bus.hasSubscriber(event.getClass())) {
            bus.post(event);
        } else if (event.getClass().isAnnotationPresent(RuntimeTypeMarker.class)) {
            deferredEvents.add(event);
        }
    }
}
