/*
 * Cards yield a PaymentMethodDescriptionImpl built from image URL, masked number and name. Bank
 * tokens and financial products yield a SimplePaymentMethodDescription from an image URL and one
 * label. visitCard and visitFinProduct can be overridden and both route through the public
 * toDescription overloads.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.Strings;
import com.payu.android.sdk.payment.model.PaymentMethodDescription;

/**
 * {@link PaymentMethodVisitor} which is extracting payment method description
 * from various payment tokens.
 */
public class PaymentMethodDescriptionVisitor implements PaymentMethodVisitor<PaymentMethodDescription> {
    @Override
    public PaymentMethodDescription visitCard(CardToken card) {
        return toDescription(card);
    }

    @Override
    public final PaymentMethodDescription visitPbl(BankToken bankToken) {
        return new SimplePaymentMethodDescription(
                bankToken.brandImageUrl,
                bankToken.bankName
        );
    }

    @Override
    public PaymentMethodDescription visitFinProduct(FinProduct finProduct) {
        return toDescription(finProduct);
    }

    /**
     * The masked number becomes the name part, formatted later in getDisplayName, and the card
     * name becomes the detail after the dash.
     */
    public PaymentMethodDescription toDescription(CardToken card) {
        return new PaymentMethodDescriptionImpl(
                card.brandImageUrl,
                card.cardNumberMasked,
                card.name
        );
    }

    /**
     * Falls back to the account number when the product name is null or empty, so an empty name
     * with account 123 shows 123.
     */
    public PaymentMethodDescription toDescription(FinProduct finProduct) {
        String productName = finProduct.productName;
        String accountNumber = finProduct.accountNumber;
        return new SimplePaymentMethodDescription(
                finProduct.imageUrl,
                Strings.isNullOrEmpty(productName) ?
                        accountNumber : productName
        );
    }

}
