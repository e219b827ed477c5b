/*
 * Creates the in-application strong authorization event from the result's authorization details
 * and mobile redirect URI. BrowserAvailabilityStrategy chooses it only after finding the URI
 * non-empty and openable by some activity.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.payment.authorization.event.AuthorizationEvent;
import com.payu.android.sdk.internal.payment.method.strategy.PexStrongAuthorizationInApplication;
import com.payu.android.sdk.payment.model.OrderPaymentResult;

public final class StrongAuthorizationFactory extends AuthorizationEventFactory {
    @Override
    public final AuthorizationEvent createAuthorizationEvent(OrderPaymentResult paymentResult) {
        return new PexStrongAuthorizationInApplication(
                paymentResult.getAuthorizationDetails(),
                paymentResult.getRedirectMobileUri()
        );
    }
}
