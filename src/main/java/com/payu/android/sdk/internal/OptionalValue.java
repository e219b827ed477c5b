package com.payu.android.sdk.internal;

import com.google.common.base.Preconditions;

/**
 * Optional under the name the view builders use.
 */
public final class OptionalValue<T> extends Optional<T> {

    private OptionalValue(T value) {
        super(value);
    }

    public static <T> OptionalValue<T> absent() {
        return new OptionalValue<T>(null);
    }

    public static <T> OptionalValue<T> of(T value) {
        return new OptionalValue<T>(Preconditions.checkNotNull(value));
    }

    public static <T> OptionalValue<T> fromNullable(T value) {
        return new OptionalValue<T>(value);
    }
}
