package com.payu.android.sdk.internal;

/**
 * Streams under the name the repository uses.
 */
public final class FluentIterable<T> extends Streams<T> {

    public static <T> FluentIterable<T> from(Iterable<? extends T> items) {
        return new FluentIterable<T>().addAll(items);
    }
}
