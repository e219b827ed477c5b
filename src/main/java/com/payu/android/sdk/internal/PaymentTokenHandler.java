/*
 * Contract for turning an order request into a PaymentResult; TokenRequestService picks an
 * implementation per pay method.
 */
package com.payu.android.sdk.internal;

public interface PaymentTokenHandler {
    PaymentResult handle(OrderRequest request);
}
