/*
 * Tests the SDK's EventBus, which delivers events to subscriber methods named
 * onPaymentProcessEvent..., chosen by the type of their parameter. Subscriber has two such
 * methods, one for String and one for PaymentSuccessEvent; the String one also records its name in
 * a shared order list and whether it ran on the main looper. The first test posts from a worker
 * thread and drains the main looper by hand. The last test goes through EventBusFactory's bus,
 * EventDispatcher and PaymentEventBus, and checks the static EventDispatcher.deferredEvents.
 */
package com.payu.android.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.payu.android.sdk.payment.PaymentEventBus;
import com.payu.android.sdk.payment.event.PaymentSuccessEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivery of events to onPaymentProcessEvent... methods: main thread, priority, sticky events,
 * unregistering, and events kept for a host app that registers later.
 */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    public static class Subscriber {
        final List<Object> received = new ArrayList<Object>();
        final String name;
        final List<String> order;
        boolean onMainThread;

        Subscriber(String name, List<String> order) {
            this.name = name;
            this.order = order;
        }

        public void onPaymentProcessEventMainThread(String event) {
            // The thread is checked inside the handler because the bus calls it later, on a thread
            // of its own choosing.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            received.add(event);
            order.add(name);
        }

        /**
         * This handler only stores the event, so events of this type leave order and onMainThread
         * unchanged.
         */
        public void onPaymentProcessEventMainThread(PaymentSuccessEvent event) {
            received.add(event);
        }
    }

    @Test
    public void eventsPostedOffTheMainThreadReachSubscribersOnItByPriority() throws Exception {
        EventBus bus = new EventBus();
        List<String> order = new ArrayList<String>();
        Subscriber low = new Subscriber("low", order);
        Subscriber high = new Subscriber("high", order);
        // The order assertion expects the higher number first: high, registered with 5, runs
        // before low, registered with 0.
        bus.register(low, false, 0);
        bus.register(high, false, 5);
        Thread poster = new Thread(() -> bus.post("paid"));
        poster.start();
        // join makes the post finish before the check, so an empty list shows the handler was
        // queued on the main looper rather than called on the poster thread.
        poster.join();
        assertTrue(low.received.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, low.received.size());
        assertTrue(low.onMainThread);
        assertEquals(List.of("high", "low"), order);
        bus.unregister(high);
        // This post comes from the test thread, which Robolectric runs as the main thread. The
        // assertions right after it, with no idle, expect delivery to happen at once. Only low
        // receives the event, because high was unregistered.
        bus.post("again");
        assertEquals(1, high.received.size());
        assertEquals(2, low.received.size());
    }

    @Test
    public void stickyEventsReachOnlyStickyRegistrationsUntilRemoved() {
        EventBus bus = new EventBus();
        // The event is posted before anyone registers, so only the registration itself can deliver
        // it.
        bus.postSticky("selected");
        Subscriber plain = new Subscriber("plain", new ArrayList<String>());
        Subscriber sticky = new Subscriber("sticky", new ArrayList<String>());
        bus.register(plain, false, 0);
        // true asks for the stored sticky events at registration; plain, registered with false,
        // gets nothing.
        bus.register(sticky, true, 0);
        assertTrue(plain.received.isEmpty());
        assertEquals(List.of("selected"), sticky.received);

        // Removal is by event class, so no String sticky event is left for a later registration.
        bus.removeStickyEvent(String.class);
        Subscriber late = new Subscriber("late", new ArrayList<String>());
        bus.register(late, true, 0);
        assertTrue(late.received.isEmpty());
    }

    @Test
    public void paymentResultWithoutListenerIsKeptUntilTheHostAppRegisters() {
        EventBus bus = EventBusFactory.getEventBus();
        // Precondition: nobody listens for PaymentSuccessEvent yet, so the dispatcher has to hold
        // the event.
        assertFalse(bus.hasSubscriber(PaymentSuccessEvent.class));
        PaymentSuccessEvent success = new PaymentSuccessEvent("order", "ext-order");
        new EventDispatcher(bus).dispatch(success);

        PaymentEventBus paymentEventBus = new PaymentEventBus();
        Subscriber hostApp = new Subscriber("app", new ArrayList<String>());
        // Registering hands over the held event at once; the unregister right after shows that
        // nothing waited for a later post.
        paymentEventBus.register(hostApp);
        paymentEventBus.unregister(hostApp);

        assertEquals(List.of(success), hostApp.received);
        // The held event is dropped once delivered, so a later registration would not receive it
        // again.
        assertFalse(EventDispatcher.deferredEvents.contains(success));
    }
}
