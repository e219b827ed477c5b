/*
 * Base for factories that turn an order payment result into the authorization event to show;
 * AuthorizationFactoryResolver picks the subclass.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.payment.authorization.event.AuthorizationEvent;
import com.payu.android.sdk.payment.model.OrderPaymentResult;

public abstract class AuthorizationEventFactory {
    public abstract AuthorizationEvent createAuthorizationEvent(OrderPaymentResult paymentResult);
}
