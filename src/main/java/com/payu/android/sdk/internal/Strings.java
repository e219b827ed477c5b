package com.payu.android.sdk.internal;

/**
 * StringUtils under its short name: c is isNullOrEmpty.
 */
public final class Strings extends StringUtils {

    public static boolean c(String value) {
        return isNullOrEmpty(value);
    }
}
