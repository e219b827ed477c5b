/*
 * Ends detection with UNKNOWN for a null number or one outside 13 to 16 characters, such as 12 or
 * 17; other numbers pass to the next handler.
 */
package com.payu.android.sdk.internal;

final class UnknownLengthHandler extends CardBrandHandler {
    @Override
    public final CardBrand detect(String cardNumber) {
        boolean isNotInValidLengthRange = cardNumber == null || cardNumber.length() > 16 || cardNumber.length() < 13;
        return isNotInValidLengthRange ? CardBrand.UNKNOWN : delegateToNext(cardNumber);
    }
}
