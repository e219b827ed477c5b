package com.payu.android.sdk.internal;

import java.util.regex.Pattern;

/**
 * Claims numbers that start with 4 and have 13 or 16 characters, with digits or asterisks after
 * the 4; other numbers go on to MasterCard.
 */
final class VisaHandler extends CardBrandHandler {

    private Pattern pattern = Pattern.compile("^4[0-9*]{12}(?:[0-9*]{3})?$");
    @Override
    public final CardBrand detect(String cardNumber) {
        boolean isMatching = pattern.matcher(cardNumber).find();
        return isMatching ? CardBrand.VISA : delegateToNext(cardNumber);
    }
}
