/*
 * Offers the CVV factory only when the result's authorization kind equals CVV, and absent
 * otherwise. Calling equals on the constant means a null authorization simply yields absent.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.model.OrderPaymentResult;

public final class CvvStrategy implements AuthorizationFactoryStrategy {
    @Override
    public final Optional<AuthorizationEventFactory> createFactory(OrderPaymentResult result) {
        AuthorizationEventFactory factory = null;
        if (OrderPaymentResult.PaymentAuthorization.CVV.equals(result.getAuthorization())) {
            factory = new CvvAuthorizationFactory();
        }
        return Optional.fromNullable(factory);
    }
}
