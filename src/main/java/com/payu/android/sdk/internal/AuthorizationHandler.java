/*
 * Reacts to an order payment result within an Android context; implementations either start
 * authorization or report success.
 */
package com.payu.android.sdk.internal;

import android.content.Context;

import com.payu.android.sdk.payment.model.OrderPaymentResult;

public interface AuthorizationHandler {
    void handle(Context context, OrderPaymentResult paymentResult);
}
