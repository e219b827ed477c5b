package com.payu.android.sdk.internal;

/**
 * Parses decimal numbers typed into the card form.
 */
public final class IntegerParser {

    public static int parse(String value) {
        return Integer.parseInt(value.trim());
    }
}
