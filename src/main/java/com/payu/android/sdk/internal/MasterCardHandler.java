package com.payu.android.sdk.internal;

import java.util.regex.Pattern;

/**
 * Claims 16-character numbers starting 51 to 55, with asterisks allowed after the prefix. In the
 * default chain a null never reaches it, because the length handler stops it first.
 */
final class MasterCardHandler extends CardBrandHandler {
    private Pattern pattern = Pattern.compile("^5[1-5][0-9*]{14}$");
    @Override
    public final CardBrand detect(String cardNumber) {
        boolean isMatching = pattern.matcher(cardNumber).find();
        return isMatching ? CardBrand.MASTER_CARD : delegateToNext(cardNumber);
    }
}
