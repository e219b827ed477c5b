/*
 * Wraps Guava's Strings checks and adds normalize, which trims a string and turns a blank result
 * into null.
 */
package com.payu.android.sdk.internal;

/**
 * Null-safe string checks and conversions, over Guava's Strings.
 */
public class StringUtils {

    public static boolean isNullOrEmpty(String value) {
        return com.google.common.base.Strings.isNullOrEmpty(value);
    }

    public static boolean isEmpty(String value) {
        return isNullOrEmpty(value);
    }

    public static boolean isNotEmpty(String value) {
        return !isNullOrEmpty(value);
    }

    public static String nullToEmpty(String value) {
        return com.google.common.base.Strings.nullToEmpty(value);
    }

    public static String emptyToNull(String value) {
        return com.google.common.base.Strings.emptyToNull(value);
    }

    /**
     * Trimmed, or null when nothing is left.
     */
    public static String normalize(String value) {
        // For example, "  ab " gives "ab", "   " trims to "" and becomes null, and null stays
        // null.
        return value == null ? null : emptyToNull(value.trim());
    }

    public static String repeat(String value, int count) {
        // Guava throws IllegalArgumentException for a negative count; a count of 0 gives an empty
        // string.
        return com.google.common.base.Strings.repeat(value, count);
    }
}
