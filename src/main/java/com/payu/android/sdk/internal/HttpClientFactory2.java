/*
 * Stores a context, a RestClientFactory and a ResourceResolver, and separately builds a
 * LazyServiceFactory with fixed settings.
 */
package com.payu.android.sdk.internal;

import android.content.Context;

public final class HttpClientFactory2 {

    public Context context;
    public RestClientFactory settings;
    public ResourceResolver preferences;

    public HttpClientFactory2(Context context, RestClientFactory settings, ResourceResolver preferences) {
        this.context = context;
        this.settings = settings;
        this.preferences = preferences;
    }

    /**
     * Wraps the given interceptor in a new factory, then forces delayMillis to 500 and retryCount
     * to 0 and calls reconfigure after each change, so the returned factory always carries those
     * two values.
     */
    public static LazyServiceFactory create(LoggingInterceptor sslSocketFactoryProvider) {
        LazyServiceFactory client = new LazyServiceFactory(sslSocketFactoryProvider);
        // Settings are only reapplied when a value actually changes.
        if (client.delayMillis != 500L) {
            client.delayMillis = 500;
            client.reconfigure();
        }
        if (client.retryCount != 0) {
            client.retryCount = 0;
            client.reconfigure();
        }
        return client;
    }
}
