package com.payu.android.sdk.internal;

/**
 * Converts a value of one model into the matching value of another.
 */
public interface Converter<F, T> {

    T convert(F input);
}
