/*
 * Runs a payment for an order and reports failures as DetailedErrorEvent.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.model.Order;

public interface PaymentCallback {
    void execute(Order order) throws DetailedErrorEvent;
}
