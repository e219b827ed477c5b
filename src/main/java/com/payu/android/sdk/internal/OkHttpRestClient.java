package com.payu.android.sdk.internal;

import com.squareup.okhttp.OkHttpClient;

/**
 * Sends requests through OkHttp (retrofit's OkClient).
 */
public final class OkHttpRestClient extends retrofit.client.OkClient {

    public OkHttpRestClient(OkHttpClient client) {
        super(client);
    }
}
