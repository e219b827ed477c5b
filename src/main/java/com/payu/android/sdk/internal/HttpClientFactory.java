/*
 * Abstract source of Retrofit HTTP clients built from an SSL configuration.
 */
package com.payu.android.sdk.internal;

import retrofit.client.Client;

abstract public class HttpClientFactory {
    public abstract Client create(SslConfig config);
}
