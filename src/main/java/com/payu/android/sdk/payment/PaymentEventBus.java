/*
 * Lets the host register subscribers for payment events on the shared event bus. On each
 * registration it also delivers events waiting in EventDispatcher's static deferred list that now
 * have a subscriber.
 */
package com.payu.android.sdk.payment;

import com.payu.android.sdk.internal.EventBus;
import com.payu.android.sdk.internal.EventBusFactory;
import com.payu.android.sdk.internal.EventDispatcher;
import com.payu.android.sdk.internal.CollectionsFactory;

import java.util.List;

public class PaymentEventBus {
    private final EventDispatcher subscriberRegistry;
    private final EventBus eventBus = EventBusFactory.getEventBus();

    public PaymentEventBus() {
        this(new EventBusFactory(), new EventDispatcher(EventBusFactory.getEventBus()));
    }

    PaymentEventBus(EventBusFactory eventBusFactory, EventDispatcher subscriberRegistry) {
        this.subscriberRegistry = subscriberRegistry;
    }

    public void register(Object subscriber) {
        // Registering first lets the check below see this subscriber's event types.
        eventBus.register(subscriber, false, 0);
        final EventDispatcher dispatcher = subscriberRegistry;
        // deliver queued events that now have a subscriber
        synchronized (EventDispatcher.deferredEvents) {
            List<Object> deliveredEvents = CollectionsFactory.newArrayList();
            for (Object event : EventDispatcher.deferredEvents) {
                if (dispatcher.bus.hasSubscriber(event.getClass())) {
                    deliveredEvents.add(event);
                    dispatcher.bus.post(event);
                }
            }
            EventDispatcher.deferredEvents.removeAll(deliveredEvents);
        }
    }

    public void unregister(Object subscriber) {
        eventBus.unregister(subscriber);
    }
}
