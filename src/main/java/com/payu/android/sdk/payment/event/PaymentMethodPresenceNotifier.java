/*
 * Wraps an EventDispatcher built over the event bus from EventBusFactory. It sends a present or
 * absent marker event for the selected payment method through that dispatcher.
 */
package com.payu.android.sdk.payment.event;

import com.payu.android.sdk.internal.EventBusFactory;
import com.payu.android.sdk.internal.EventDispatcher;

/**
 * Notifies the merchant whether a selected payment method is present.
 */
public class PaymentMethodPresenceNotifier {

    private final EventDispatcher notifier;

    public PaymentMethodPresenceNotifier() {
        // Each notifier builds its own dispatcher at construction, and the bus it dispatches to is
        // the one EventBusFactory returns.
        this.notifier = new EventDispatcher(new EventBusFactory().getEventBus());
    }

    public void sendPresentPaymentMethodEvent() {
        notifyMerchant(new PresentSelectedPaymentMethodEvent());
    }

    public void sendAbsentPaymentMethodEvent() {
        notifyMerchant(new AbsentSelectedPaymentMethodEvent());
    }

    private void notifyMerchant(Object paymentMethodEvent) {
        notifier.dispatch(paymentMethodEvent);
    }
}
