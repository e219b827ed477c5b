package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;

public final class PaymentNameResolver implements PaymentMethodVisitor<String> {

    /**
     * Uses the card's name, or the translated credit-card label when the name is null.
     */
    @Override
    public final String visitCard(CardToken cardToken) {
        // nullToEmpty runs first, so an empty name rather than the fallback is returned whenever
        // the name is null.
        return Defaults.defaultIfNull(StringUtils2.nullToEmpty(cardToken.name),
                TranslationFactory.getInstance().translate(TranslationKey.CREDIT_CARD));
    }

    @Override
    public final String visitPbl(BankToken bankToken) {
        return TranslationFactory.getInstance().translate(TranslationKey.BANK_TRANSFER);
    }

    @Override
    public final String visitFinProduct(FinProduct finProduct) {
        // Same nullToEmpty-then-default order as for cards, so a null product name yields an empty
        // string.
        return Defaults.defaultIfNull(StringUtils2.nullToEmpty(finProduct.productName),
                TranslationFactory.getInstance().translate(TranslationKey.BANK_ACCOUNT));
    }
}
