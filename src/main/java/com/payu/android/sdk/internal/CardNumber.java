package com.payu.android.sdk.internal;

/**
 * A card number as typed.
 */
public final class CardNumber {

    public final String value;

    public CardNumber(String value) {
        this.value = value;
    }
}
