/*
 * Builds full static-content URLs by prefixing a relative path with the base URL of the injected
 * RestEnvironment.
 */
package com.payu.android.sdk.internal.widget.content;

import com.payu.android.sdk.internal.rest.environment.RestEnvironment;

import javax.inject.Inject;

public class StaticContentUrlProvider {

    private RestEnvironment mRestEnvironment;

    @Inject
    public StaticContentUrlProvider(RestEnvironment restEnvironment) {
        mRestEnvironment = restEnvironment;

    }

    /**
     * No separator is added: a base B and path "/images/a.png" give B + "/images/a.png"; the base
     * is read on each call, not cached.
     */
    public String get(String path) {
        return new StringBuilder(mRestEnvironment.getStaticContentUrl()).append(path).toString();
    }
}
