/*
 * Holds a single PaymentMethod in a public final field.
 */
package com.payu.android.sdk.internal;

final public class PaymentMethodHolder {
    public final PaymentMethod item;

    public PaymentMethodHolder(PaymentMethod item) {
        this.item = item;
    }
}
