package com.payu.android.sdk.internal;

/**
 * Guava's predicate (apply) under the SDK's name, so Guava's helpers take it.
 */
public interface Predicate<T> extends com.google.common.base.Predicate<T> {
}
