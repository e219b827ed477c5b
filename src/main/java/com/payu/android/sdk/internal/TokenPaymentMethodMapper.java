/*
 * Builds display descriptions for card and fin-product tokens. A card shows its brand image and
 * its masked number as formatted by the card number formatter. A fin product shows its image and
 * its account number unchanged. PBL tokens are handled by the visitPbl inherited from the parent
 * class.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.model.PaymentMethodDescription;

public final class TokenPaymentMethodMapper extends PaymentMethodDescriptionVisitor {
    /**
     * Used only to format masked card numbers.
     */
    private final CardNumberFormatter storage;

    @Override
    public final PaymentMethodDescription visitCard(CardToken cardToken) {
        return toDescription(cardToken);
    }

    @Override
    public final PaymentMethodDescription visitFinProduct(FinProduct finProduct) {
        return toDescription(finProduct);
    }

    public TokenPaymentMethodMapper(CardNumberFormatter storage) {
        this.storage = storage;
    }

    @Override
    public final PaymentMethodDescription toDescription(CardToken cardToken) {
        return new SimplePaymentMethodDescription(cardToken.brandImageUrl, storage
                .formatCardNumber(cardToken.cardNumberMasked));
    }

    @Override
    public final PaymentMethodDescription toDescription(FinProduct finProduct) {
        return new SimplePaymentMethodDescription(finProduct.imageUrl, finProduct.accountNumber);
    }
}
