/*
 * Answers whether a payment method is active, with one rule per method kind; PaymentMethodSelector
 * uses it to filter candidate tokens.
 */
package com.payu.android.sdk.internal;

public final class ActiveStatusVisitor implements PaymentMethodVisitor<Boolean> {
    @Override
    public final Boolean visitCard(CardToken card) {
        return true;
    }

    @Override
    public final Boolean visitFinProduct(FinProduct finProduct) {
        // Reference comparison, so a null gateway status yields false.
        return GatewayStatus.ACTIVE == finProduct.gatewayStatus;
    }

    @Override
    public final Boolean visitPbl(BankToken bankToken) {
        return bankToken.isActive();
    }
}
