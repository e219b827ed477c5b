/*
 * Fallback strategy that always yields a payment success factory, so resolution ends with a
 * success event when nothing else applies.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.model.OrderPaymentResult;

public final class DefaultStrategy implements AuthorizationFactoryStrategy {
    @Override
    public final Optional<AuthorizationEventFactory> createFactory(OrderPaymentResult result) {
        return Optional.of(new PaymentSuccessFactory());
    }
}
