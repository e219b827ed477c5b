package com.payu.android.sdk.internal;

/**
 * Only bank tokens return true; cards and financial products return false.
 */
public final class InactiveStatusVisitor implements PaymentMethodVisitor {
    @Override
    public final Object visitCard(CardToken card) {
        return false;
    }

    @Override
    public final Object visitFinProduct(FinProduct finProduct) {
        return false;
    }

    @Override
    public final Object visitPbl(BankToken bankToken) {
        return true;
    }
}
