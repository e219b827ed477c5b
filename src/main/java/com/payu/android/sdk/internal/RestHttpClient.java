package com.payu.android.sdk.internal;

/**
 * The HTTP client under a REST client: retrofit's Client under the SDK's name.
 */
public interface RestHttpClient extends retrofit.client.Client {
}
