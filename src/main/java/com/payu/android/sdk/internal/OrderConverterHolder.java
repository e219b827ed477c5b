/*
 * Holds the order request mapper that PaymentExecution reads through its converter field.
 */
package com.payu.android.sdk.internal;

public final class OrderConverterHolder {
    public OrderRequestMapper converter;

    public OrderConverterHolder(OrderRequestMapper converter) {
        this.converter = converter;
    }
}
