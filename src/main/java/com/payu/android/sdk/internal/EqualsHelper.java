package com.payu.android.sdk.internal;

/**
 * EqualityHelper under the name some callers use.
 */
public final class EqualsHelper extends EqualityHelper {
}
