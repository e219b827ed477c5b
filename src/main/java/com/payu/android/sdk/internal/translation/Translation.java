package com.payu.android.sdk.internal.translation;

import java.util.Map;

/**
 * The SDK's texts in the language TranslationFactory last forced; every holder of this object
 * sees a change of language.
 */
public final class Translation {

    private Map<TranslationKey, String> texts;

    Translation(Map<TranslationKey, String> texts) {
        this.texts = texts;
    }

    void setTexts(Map<TranslationKey, String> texts) {
        this.texts = texts;
    }

    public String translate(TranslationKey key) {
        return texts.get(key);
    }

    /**
     * The text with the arguments put in its %s places.
     */
    public String translate(TranslationKey key, Object... arguments) {
        return String.format(texts.get(key), arguments);
    }
}
