/*
 * Forwards to Guava's Predicates, so callers get combinators typed to their own element type.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.Predicate;

/**
 * Guava's predicate combinators, with instanceOf typed by the caller.
 */
public final class Predicates {

    public static <T> Predicate<T> and(Predicate<? super T> first, Predicate<? super T> second) {
        return com.google.common.base.Predicates.and(first, second);
    }

    public static <T> Predicate<T> or(Predicate<? super T> first, Predicate<? super T> second) {
        return com.google.common.base.Predicates.or(first, second);
    }

    public static <T> Predicate<T> not(Predicate<T> predicate) {
        return com.google.common.base.Predicates.not(predicate);
    }

    /**
     * The caller chooses T; the predicate is true for instances of clazz and false for null.
     */
    public static <T> Predicate<T> instanceOf(Class<?> clazz) {
        return com.google.common.base.Predicates.instanceOf(clazz);
    }
}
