package com.payu.android.sdk.internal;

/**
 * StringUtils under the name some callers use.
 */
public final class StringUtil extends StringUtils {
}
