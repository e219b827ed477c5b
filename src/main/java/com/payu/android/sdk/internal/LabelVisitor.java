/*
 * Produces the display label for each payment method kind. It uses the method's own name when
 * there is one, and otherwise a translated generic label for a card, a bank transfer or a bank
 * account.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.MoreObjects;
import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationKey;

public final class LabelVisitor<T> implements PaymentMethodVisitor<T> {

    private Translation translation;

    public LabelVisitor(Translation translation) {
        this.translation = translation;
    }

    @Override
    public T visitCard(CardToken paymentMethod) {
        // firstNonNull returns the name unless emptyToNull turned it into null, and throws
        // NullPointerException if the translation is also null. The unchecked cast means T must
        // accept the label's type.
        return (T) MoreObjects.firstNonNull(StringUtils.emptyToNull(paymentMethod.name),
                translation.translate(TranslationKey.CREDIT_CARD));
    }

    @Override
    public T visitPbl(BankToken paymentMethod) {
        return (T) MoreObjects.firstNonNull(StringUtils.emptyToNull(paymentMethod.bankName),
                translation.translate(TranslationKey.BANK_TRANSFER));
    }

    @Override
    public T visitFinProduct(FinProduct finProduct) {
        return (T) MoreObjects.firstNonNull(StringUtils.emptyToNull(finProduct.productName),
                translation.translate(TranslationKey.BANK_ACCOUNT));
    }
}
