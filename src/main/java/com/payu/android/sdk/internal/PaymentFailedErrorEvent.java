/*
 * Error event typed on a payment error that can be built empty, from a PaymentError payload, or
 * from an ErrorType alone; each constructor only delegates to the matching ErrorEvent constructor.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.event.ErrorEvent;
import com.payu.android.sdk.payment.event.ErrorType;
import com.payu.android.sdk.payment.event.PaymentFailedEvent;

public final class PaymentFailedErrorEvent extends ErrorEvent<PaymentFailedEvent.PaymentError> {

    public PaymentFailedErrorEvent() {
    }

    public PaymentFailedErrorEvent(PaymentFailedEvent.PaymentError error) {
        super(error);
    }

    public PaymentFailedErrorEvent(ErrorType errorType) {
        super(errorType);
    }
}
