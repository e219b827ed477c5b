package com.payu.android.sdk.internal;

/**
 * Maps one value to another.
 */
public interface Mapper<F, T> {

    T map(F input);
}
