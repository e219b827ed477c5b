/*
 * Visitor that turns a payment token into the callback that pays with it.
 */
package com.payu.android.sdk.internal;

public interface PaymentExecutor extends PaymentMethodVisitor<PaymentCallback> {
}
