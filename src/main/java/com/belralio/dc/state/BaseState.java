package com.belralio.dc.state;

/**
 * The events posted on the app's bus.
 */
public class BaseState {

    /** A reply of the server (an RData) for the screens */
    public static class BaseArgumentEvent<T> {
        public final T item;

        public BaseArgumentEvent(T item) {
            this.item = item;
        }
    }

    /** A report of the lock service (a RefreshView, BleReply, BleErrorData, ...) */
    public static class BleCallbackListener {
        public final Object item;

        public BleCallbackListener(Object item) {
            this.item = item;
        }
    }
}
