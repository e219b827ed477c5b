/*
 * Builds the web authorization event from the result's authorization details; WebStrategy selects
 * it for the _3DS, PAY_BY_LINK and PEX_STRONG kinds.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.event.WebAuthorizationEvent;
import com.payu.android.sdk.internal.payment.authorization.event.AuthorizationEvent;
import com.payu.android.sdk.payment.model.OrderPaymentResult;

public final class WebAuthorizationFactory extends AuthorizationEventFactory {
    @Override
    public final AuthorizationEvent createAuthorizationEvent(OrderPaymentResult paymentResult) {
        return new WebAuthorizationEvent(paymentResult.getAuthorizationDetails());
    }
}
