/*
 * Maps each token kind to the pay method type sent in an order request: card to CARD_TOKEN, PBL to
 * PBL and fin product to BANK_TOKEN.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.OrderRequest.PayMethodType;

public final class CardTokenTypeResolver implements PaymentMethodVisitor<PayMethodType> {
    @Override
    public PayMethodType visitCard(CardToken cardToken) {
        return PayMethodType.CARD_TOKEN;
    }

    @Override
    public PayMethodType visitPbl(BankToken bankToken) {
        return PayMethodType.PBL;
    }

    @Override
    public PayMethodType visitFinProduct(FinProduct finProduct) {
        return PayMethodType.BANK_TOKEN;
    }
}
