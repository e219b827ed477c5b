package com.payu.android.sdk.internal;

import java.util.Iterator;

/**
 * Endless iterators that start again at the first element after the last.
 */
public final class CyclicIterators {

    public static <T> Iterator<T> cycle(Iterable<T> elements) {
        return com.google.common.collect.Iterators.cycle(elements);
    }
}
