/*
 * Builds the event that asks for CVV authorization, passing on only the payment result's
 * authorization details; CvvStrategy selects it when the result demands CVV.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.event.CvvAuthorizationEvent;
import com.payu.android.sdk.internal.payment.authorization.event.AuthorizationEvent;
import com.payu.android.sdk.payment.model.OrderPaymentResult;

public final class CvvAuthorizationFactory extends AuthorizationEventFactory {
    @Override
    public final AuthorizationEvent createAuthorizationEvent(OrderPaymentResult paymentResult) {
        return new CvvAuthorizationEvent(paymentResult.getAuthorizationDetails());
    }
}
