/*
 * Gson writes the order id under the JSON key orderId as the whole cancellation body.
 */
package com.payu.android.sdk.internal;

import com.google.gson.annotations.SerializedName;

/**
 * The body of an order cancellation.
 */
public final class CancelPaymentPayload {

    @SerializedName("orderId")
    public final String orderId;

    public CancelPaymentPayload(String orderId) {
        this.orderId = orderId;
    }
}
