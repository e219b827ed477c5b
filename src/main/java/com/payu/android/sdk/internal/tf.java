package com.payu.android.sdk.internal;

/**
 * Optional under its short name: c is fromNullable.
 */
public final class tf extends Optional<Object> {

    private tf() {
        super(null);
    }
}
