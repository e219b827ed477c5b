/*
 * Turns a payment result straight into a success event with its order id and external order id,
 * with absent ids becoming null. DefaultStrategy supplies this factory when no authorization step
 * applies.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.event.AuthorizationDetails;
import com.payu.android.sdk.internal.payment.authorization.event.AuthorizationEvent;
import com.payu.android.sdk.payment.event.PaymentSuccessEvent;
import com.payu.android.sdk.payment.model.OrderPaymentResult;

public final class PaymentSuccessFactory extends AuthorizationEventFactory {
    @Override
    public final AuthorizationEvent createAuthorizationEvent(OrderPaymentResult paymentResult) {
        AuthorizationDetails authorizationDetails = paymentResult.getAuthorizationDetails();
        return new PaymentSuccessEvent(authorizationDetails.orderId.orNull(), authorizationDetails.extOrderId.orNull());
    }
}
