package com.payu.android.sdk.internal;

/**
 * Cards and financial products share type code 1. Bank tokens get 2.
 */
public final class TypeCodeVisitor implements PaymentMethodVisitor {

    @Override
    public <T> T visitCard(CardToken paymentMethod) {
        return (T) Integer.valueOf(1);
    }

    @Override
    public <T> T visitPbl(BankToken paymentMethod) {
        return (T)Integer.valueOf(2);
    }

    @Override
    public <T> T visitFinProduct(FinProduct finProduct) {
        return (T)Integer.valueOf(1);
    }
}
