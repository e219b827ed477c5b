package com.payu.android.sdk.internal;

import javax.inject.Provider;

/**
 * Turns a Supplier into an injection Provider.
 */
public final class Providers {

    public static <T> Provider<T> wrap(final Supplier<T> supplier) {
        return new Provider<T>() {
            @Override
            public T get() {
                return supplier.get();
            }
        };
    }
}
