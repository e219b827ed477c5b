package com.payu.android.sdk.internal;

/**
 * Guava's Joiner for a separator character.
 */
public final class TextJoiner {

    public static com.google.common.base.Joiner on(char separator) {
        return com.google.common.base.Joiner.on(separator);
    }
}
