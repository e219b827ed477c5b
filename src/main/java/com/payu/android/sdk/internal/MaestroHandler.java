package com.payu.android.sdk.internal;

import java.util.regex.Pattern;

/**
 * Claims numbers starting 50, 56 to 58 or 60 to 69 with 13 or 16 to 19 characters. Digits or
 * asterisks are accepted after the prefix, so masked numbers match; a null number is passed on.
 */
final class MaestroHandler extends CardBrandHandler {
    private Pattern pattern = Pattern.compile("^(5[06-8]|6[0-9])[0-9*]{11}(?:[0-9*]{3,6})?$");

    @Override
    public final CardBrand detect(String cardNumber) {
        boolean isMatching = cardNumber != null && pattern.matcher(cardNumber).find();
        return isMatching ? CardBrand.MAESTRO : delegateToNext(cardNumber);
    }
}
