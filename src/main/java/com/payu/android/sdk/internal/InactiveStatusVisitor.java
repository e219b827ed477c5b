/*
 * Classifies payment methods by kind without inspecting them: bank tokens always give true, and
 * cards and financial products always give false. PaymentMethodRemovalStrategies holds one
 * alongside its removers.
 */
package com.payu.android.sdk.internal;

public final class InactiveStatusVisitor implements PaymentMethodVisitor<Boolean> {
    @Override
    public final Boolean visitCard(CardToken card) {
        return false;
    }

    @Override
    public final Boolean visitFinProduct(FinProduct finProduct) {
        return false;
    }

    @Override
    public final Boolean visitPbl(BankToken bankToken) {
        return true;
    }
}
