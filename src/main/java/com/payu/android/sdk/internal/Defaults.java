package com.payu.android.sdk.internal;

import com.google.common.base.MoreObjects;

/**
 * Fallbacks for null values and the toString helper. Nulls is the same under another name;
 * defaultIfNull, orDefault and valueOrDefault are firstNonNull under the names callers use.
 */
public class Defaults {

    /**
     * The first value unless it is null, else the second; both null throws NullPointerException.
     */
    public static <T> T firstNonNull(T first, T second) {
        return MoreObjects.firstNonNull(first, second);
    }

    public static <T> T defaultIfNull(T value, T defaultValue) {
        return firstNonNull(value, defaultValue);
    }

    public static <T> T orDefault(T value, T defaultValue) {
        return firstNonNull(value, defaultValue);
    }

    public static <T> T valueOrDefault(T value, T defaultValue) {
        return firstNonNull(value, defaultValue);
    }

    public static MoreObjects.ToStringHelper toStringHelper(Object self) {
        return MoreObjects.toStringHelper(self);
    }
}
