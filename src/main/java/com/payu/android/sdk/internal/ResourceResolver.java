package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.rest.environment.RestEnvironment;
import com.payu.android.sdk.internal.widget.content.StaticContentUrlProvider;

/**
 * Turns a path on the static content server of an environment into its full URL.
 */
public final class ResourceResolver extends StaticContentUrlProvider implements ServerConfig {

    public ResourceResolver(RestEnvironment restEnvironment) {
        super(restEnvironment);
    }

    public String resolve(String path) {
        return get(path);
    }

    public String getPath(String path) {
        return resolve(path);
    }

    @Override
    public String getUrl(String path) {
        return resolve(path);
    }
}
