package com.payu.android.sdk.internal;

/**
 * Guava's Splitter for a separator character.
 */
public final class TextSplitter {

    public static com.google.common.base.Splitter forSeparator(char separator) {
        return com.google.common.base.Splitter.on(separator);
    }
}
