package com.payu.android.sdk.internal;

/**
 * The base URL a REST client calls, asked for on every request: retrofit's Endpoint with get as
 * its URL.
 */
public interface EndpointProvider extends retrofit.Endpoint {

    String get();

    @Override
    default String getUrl() {
        return get();
    }

    @Override
    default String getName() {
        return get();
    }
}
