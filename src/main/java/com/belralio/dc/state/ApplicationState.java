package com.belralio.dc.state;

import com.squareup.otto.Bus;

/**
 * The app's state holder over the event bus: screens register here and get the bus's events.
 */
public class ApplicationState extends BaseState {

    private final Bus bus;

    public ApplicationState(Bus bus) {
        this.bus = bus;
    }

    public void registerEvent(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregisterEvent(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void notifyBleCallback(Object item) {
        bus.post(new BleCallbackListener(item));
    }
}
