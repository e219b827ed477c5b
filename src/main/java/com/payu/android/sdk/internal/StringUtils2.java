package com.payu.android.sdk.internal;

/**
 * StringUtils under the name some callers use.
 */
public final class StringUtils2 extends StringUtils {
}
