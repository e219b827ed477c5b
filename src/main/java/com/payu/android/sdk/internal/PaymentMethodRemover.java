/*
 * Removes one payment method; implementations work either on locally stored lists or through a
 * delete request.
 */
package com.payu.android.sdk.internal;

public interface PaymentMethodRemover {
    void remove(PaymentToken paymentMethod);
}
