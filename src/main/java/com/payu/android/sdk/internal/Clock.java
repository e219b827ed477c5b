package com.payu.android.sdk.internal;

/**
 * Provides current time in milliseconds.
 */
public interface Clock {

    /**
     * Use this to implement current system time
     *
     * @return current milliseconds
     */
    long currentTimeMillis();
}
