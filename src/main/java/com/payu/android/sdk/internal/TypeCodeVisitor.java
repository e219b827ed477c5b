/*
 * Maps each payment method kind to a numeric code: cards and financial products give 1, and bank
 * tokens give 2.
 */
package com.payu.android.sdk.internal;

public final class TypeCodeVisitor<T> implements PaymentMethodVisitor<T> {

    @Override
    public T visitCard(CardToken paymentMethod) {
        // This cast is unchecked, so T must accept Integer.
        return (T) Integer.valueOf(1);
    }

    @Override
    public T visitPbl(BankToken paymentMethod) {
        return (T)Integer.valueOf(2);
    }

    @Override
    public T visitFinProduct(FinProduct finProduct) {
        return (T)Integer.valueOf(1);
    }
}
