package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.rest.environment.RestEnvironment;

/**
 * Turns a path on the static content server of an environment into its full URL.
 */
public final class ResourceResolver implements ServerConfig {

    private final RestEnvironment restEnvironment;

    public ResourceResolver(RestEnvironment restEnvironment) {
        this.restEnvironment = restEnvironment;
    }

    public String resolve(String path) {
        return restEnvironment.getStaticContentUrl() + path;
    }

    public String getPath(String path) {
        return resolve(path);
    }

    @Override
    public String getUrl(String path) {
        return resolve(path);
    }
}
