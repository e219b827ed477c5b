package com.payu.android.sdk.internal;

/**
 * Cards always count as active; financial products only when their gateway status is ACTIVE.
 */
public final class ActiveStatusVisitor implements PaymentMethodVisitor {
    @Override
    public final Object visitCard(CardToken card) {
        return true;
    }

    @Override
    public final Object visitFinProduct(FinProduct finProduct) {
        return GatewayStatus.ACTIVE == finProduct.gatewayStatus;
    }

    @Override
    public final Object visitPbl(BankToken bankToken) {
        return bankToken.isActive();
    }
}
