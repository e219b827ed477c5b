/*
 * Specializes ErrorEvent for payment failures. As an EventWrapper it turns itself into a
 * PaymentFailedErrorEvent that carries either the PaymentError or the ErrorType.
 */
package com.payu.android.sdk.payment.event;

import com.payu.android.sdk.internal.EventDispatcher.EventWrapper;
import com.payu.android.sdk.internal.PaymentFailedErrorEvent;
import com.payu.android.sdk.internal.RuntimeTypeMarker;

/**
 * Event sent by the SDK when a payment fails.
 */
@RuntimeTypeMarker
public class PaymentFailedEvent extends ErrorEvent<PaymentFailedEvent.PaymentError>
        implements EventWrapper {

    /**
     * The implicit super() call leaves the type as GENERIC_ERROR.
     */
    public PaymentFailedEvent() {
    }

    public PaymentFailedEvent(ErrorType type) {
        super(type);
    }

    public PaymentFailedEvent(PaymentError error) {
        super(error);
    }

    @Override
    public Object getInternalEvent() {
        // A business error takes priority, and otherwise the error type is forwarded. The cast
        // holds because PaymentError is the only Object this class passes to super as a business
        // error.
        if (getBusinessError() != null) {
            return new PaymentFailedErrorEvent((PaymentError) getBusinessError());
        } else {
            return new PaymentFailedErrorEvent(getType());
        }
    }

    public enum PaymentError {
        CANCELED,
        ERROR_PAYMENT_METHOD_IS_NOT_SELECTED,
        CREATE_VIRTUAL_CARD_ID_ERROR,
        CREATE_VIRTUAL_CARD_ERROR,
        GOOGLE_API_CLIENT_ERROR,
        DEVICE_NOT_SUPPORTED,
        GET_ORDER_ERROR
    }
}
