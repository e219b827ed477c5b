package com.payu.android.sdk.internal;

/**
 * Builds an HTTP client from a given SSL configuration.
 */
abstract public class HttpClientFactory {
    public abstract RestHttpClient create(SslConfig config);
}
