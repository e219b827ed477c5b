package com.payu.android.sdk.internal;

import com.google.common.base.Objects;

/**
 * Null-safe equality and hash codes for equals and hashCode. EqualsHelper, EqualityUtils and
 * ObjectUtils are the same under other names; areEqual, hash, hashCode, hashCodeOf and hashOf are
 * equal and hash under the names callers use.
 */
public class EqualityHelper {

    public static boolean equal(Object first, Object second) {
        return Objects.equal(first, second);
    }

    public static boolean areEqual(Object first, Object second) {
        return equal(first, second);
    }

    public static int hash(Object... values) {
        return Objects.hashCode(values);
    }

    public static int hashCode(Object... values) {
        return hash(values);
    }

    public static int hashCodeOf(Object... values) {
        return hash(values);
    }

    public static int hashOf(Object... values) {
        return hash(values);
    }
}
