package com.payu.android.sdk.internal;

/**
 * {@link PaymentMethodVisitor} which always returns true,
 * treating every payment method as active.
 */
public final class AlwaysTrueStatusVisitor implements PaymentMethodVisitor {
    @Override
    public final Object visitCard(CardToken card) {
        return true;
    }

    @Override
    public final Object visitPbl(BankToken bankToken) {
        return true;
    }

    @Override
    public final Object visitFinProduct(FinProduct finProduct) {
        return true;
    }
}
