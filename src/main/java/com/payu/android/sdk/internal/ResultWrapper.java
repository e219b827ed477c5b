package com.payu.android.sdk.internal;

/**
 * Wrapper class to handle order API response.
*/
public final class ResultWrapper {
    public ResponseStatus data;
}
