/*
 * Handles a result that needs no further authorization: logs out through the SDK factory, then
 * dispatches a success event. The order ids come from the authorization details given at
 * construction.
 */
package com.payu.android.sdk.internal;

import android.content.Context;

import com.payu.android.sdk.internal.event.AuthorizationDetails;
import com.payu.android.sdk.payment.event.PaymentSuccessEvent;
import com.payu.android.sdk.payment.model.OrderPaymentResult;

public final class PaymentSuccessHandler implements AuthorizationHandler {
    private final EventDispatcher eventBus;
    private final AuthorizationDetails authorizationDetails;
    private final SdkFactory sessionManager;

    public PaymentSuccessHandler(EventDispatcher eventBus, SdkFactory sessionManager, AuthorizationDetails authorizationDetails) {
        this.eventBus = eventBus;
        this.sessionManager = sessionManager;
        this.authorizationDetails = authorizationDetails;
    }

    @Override
    public final void handle(Context context, OrderPaymentResult paymentResult) {
        // Logout runs before the success event is dispatched.
        sessionManager.logout();
        eventBus.dispatch(new PaymentSuccessEvent(authorizationDetails.orderId.orNull(), authorizationDetails.extOrderId.orNull()));
    }
}
