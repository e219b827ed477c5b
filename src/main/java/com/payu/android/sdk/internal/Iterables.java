package com.payu.android.sdk.internal;

/**
 * CollectionUtils under its short names: a is find with a default, d is tryFind.
 */
public final class Iterables extends CollectionUtils {

    public static <T> T a(Iterable<? extends T> items, com.google.common.base.Predicate<? super T> predicate,
                          T defaultValue) {
        return find(items, predicate, defaultValue);
    }

    public static <T> Optional<T> d(Iterable<T> items, com.google.common.base.Predicate<? super T> predicate) {
        return tryFind(items, predicate);
    }
}
