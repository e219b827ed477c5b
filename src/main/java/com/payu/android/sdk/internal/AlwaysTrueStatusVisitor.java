package com.payu.android.sdk.internal;

/**
 * {@link PaymentMethodVisitor} which always returns true,
 * treating every payment method as active.
 */
public final class AlwaysTrueStatusVisitor implements PaymentMethodVisitor<Boolean> {
    @Override
    public final Boolean visitCard(CardToken card) {
        return true;
    }

    @Override
    public final Boolean visitPbl(BankToken bankToken) {
        return true;
    }

    @Override
    public final Boolean visitFinProduct(FinProduct finProduct) {
        return true;
    }
}
