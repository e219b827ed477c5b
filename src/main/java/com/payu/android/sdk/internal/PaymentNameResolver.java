package com.payu.android.sdk.internal;

import com.google.common.base.MoreObjects;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;

public final class PaymentNameResolver implements PaymentMethodVisitor<String> {

    /**
     * Uses the card's name, or the translated credit-card label when the name is null.
     */
    @Override
    public final String visitCard(CardToken cardToken) {
        // The fallback is applied first, so a null name yields the translated label; nullToEmpty
        // then guards the result.
        return StringUtils.nullToEmpty(MoreObjects.firstNonNull(cardToken.name,
                TranslationFactory.getInstance().translate(TranslationKey.CREDIT_CARD)));
    }

    @Override
    public final String visitPbl(BankToken bankToken) {
        return TranslationFactory.getInstance().translate(TranslationKey.BANK_TRANSFER);
    }

    @Override
    public final String visitFinProduct(FinProduct finProduct) {
        // Same default-then-nullToEmpty order as for cards, so a null product name yields the
        // translated bank-account label.
        return StringUtils.nullToEmpty(MoreObjects.firstNonNull(finProduct.productName,
                TranslationFactory.getInstance().translate(TranslationKey.BANK_ACCOUNT)));
    }
}
