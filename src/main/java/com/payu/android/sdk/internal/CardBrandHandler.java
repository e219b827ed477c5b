/*
 * One link in the brand-detection chain; subclasses either claim a number or pass it on through
 * delegateToNext, which yields UNKNOWN at the end.
 */
package com.payu.android.sdk.internal;

public abstract class CardBrandHandler {
    CardBrandHandler next;

    public abstract CardBrand detect(String cardNumber);

    protected final CardBrand delegateToNext(String cardNumber) {
        return next == null ? CardBrand.UNKNOWN : next.detect(cardNumber);
    }
}
