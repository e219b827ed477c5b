/*
 * fixed wraps one URL in an endpoint whose get, URL and name all return that URL.
 */
package com.payu.android.sdk.internal;

/**
 * Endpoints that never change.
 */
public final class EndpointProviders {

    public static EndpointProvider fixed(final String url) {
        return new EndpointProvider() {
            @Override
            public String get() {
                return url;
            }
        };
    }
}
