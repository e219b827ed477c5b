/*
 * Thin static wrappers over Guava's Iterables, except that tryFind returns the SDK's own Optional
 * by way of find.
 */
package com.payu.android.sdk.internal;

/**
 * Searches and joins of iterables, over Guava's Iterables.
 */
public class CollectionUtils {

    /**
     * The result is a lazy view that reads first, then second, at iteration time, so later changes
     * to either show through.
     */
    public static <T> Iterable<T> concat(Iterable<? extends T> first, Iterable<? extends T> second) {
        return com.google.common.collect.Iterables.concat(first, second);
    }

    public static <T> Iterable<T> concat(Iterable<? extends T> first, Iterable<? extends T> second,
                                         Iterable<? extends T> third) {
        return com.google.common.collect.Iterables.concat(first, second, third);
    }

    public static <T> boolean anyMatch(Iterable<T> items, com.google.common.base.Predicate<? super T> predicate) {
        return com.google.common.collect.Iterables.any(items, predicate);
    }

    /**
     * Passing null as the default means a matching null element and no match at all both give
     * absent.
     */
    public static <T> Optional<T> tryFind(Iterable<T> items, com.google.common.base.Predicate<? super T> predicate) {
        return Optional.fromNullable(find(items, predicate, null));
    }

    public static <T> T find(Iterable<? extends T> items, com.google.common.base.Predicate<? super T> predicate,
                             T defaultValue) {
        return com.google.common.collect.Iterables.find(items, predicate, defaultValue);
    }
}
