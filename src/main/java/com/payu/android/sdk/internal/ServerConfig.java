package com.payu.android.sdk.internal;

/**
 * Gives the full URL of a path on the static content server.
 */
public interface ServerConfig {

    String getUrl(String path);
}
