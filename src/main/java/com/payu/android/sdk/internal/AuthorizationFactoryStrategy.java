/*
 * One candidate rule for resolution: returns a factory when the rule applies to the result, absent
 * otherwise.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.model.OrderPaymentResult;

public interface AuthorizationFactoryStrategy {
    Optional<AuthorizationEventFactory> createFactory(OrderPaymentResult result);
}
