/*
 * Builds the event message for each authorization outcome. Success carries the order id and
 * external order id from the stored details, cancel and error become failed events, and cant-do
 * gives null; NotifyingResultVisitor dispatches these messages.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.event.AuthorizationDetails;
import com.payu.android.sdk.payment.event.ErrorType;
import com.payu.android.sdk.payment.event.PaymentFailedEvent;
import com.payu.android.sdk.payment.event.PaymentSuccessEvent;

public final class PaymentResultVisitor implements ResultVisitor {
    private AuthorizationDetails authorizationDetails;

    public PaymentResultVisitor(AuthorizationDetails authorizationDetails) {
        this.authorizationDetails = authorizationDetails;
    }

    @Override
    public final Object cancel() {
        return new PaymentFailedEvent(PaymentFailedEvent.PaymentError.CANCELED);
    }

    @Override
    public final Object cantDo() {
        return null;
    }

    @Override
    public final Object error() {
        return new PaymentFailedEvent(ErrorType.GENERIC_ERROR);
    }

    @Override
    public final Object success() {
        // orNull turns absent ids into null, so a success event may carry null order ids.
        return new PaymentSuccessEvent(authorizationDetails.orderId.orNull(), authorizationDetails.extOrderId.orNull());
    }
}
