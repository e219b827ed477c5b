/*
 * Supplies card validation messages by looking up translation keys, one for an empty number and
 * one for an incorrect number. The translation is fetched once from TranslationFactory at
 * construction and reused for each lookup.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.translation.Translation;
import com.payu.android.sdk.internal.translation.TranslationFactory;
import com.payu.android.sdk.internal.translation.TranslationKey;

public final class TranslatedCardValidationMessages implements CardValidationMessages {
    private final Translation translation;

    public TranslatedCardValidationMessages() {
        this.translation = TranslationFactory.getInstance();
    }

    @Override
    public final String getEmptyMessage() {
        return translation.translate(TranslationKey.CARD_VALIDATION_EMPTY);
    }

    @Override
    public final String getIncorrectNumberMessage() {
        return translation.translate(TranslationKey.CARD_VALIDATION_NUMBER_INCORRECT);
    }
}
