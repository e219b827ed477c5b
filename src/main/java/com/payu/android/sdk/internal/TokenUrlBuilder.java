package com.payu.android.sdk.internal;

import android.net.Uri;

import com.payu.android.sdk.internal.rest.environment.RestEnvironment;

/**
 * Makes the address a CVV is sent to: a full address stays as it is, a path is taken on the
 * environment's payment API host.
 */
public final class TokenUrlBuilder {

    private final RestEnvironment restEnvironment;

    public TokenUrlBuilder(RestEnvironment restEnvironment) {
        this.restEnvironment = restEnvironment;
    }

    public String buildTokenUrl(String cvvPath) {
        if (Uri.parse(cvvPath).isAbsolute()) {
            return cvvPath;
        }
        return restEnvironment.getBpEndpointUrl() + (cvvPath.startsWith("/") ? "" : "/") + cvvPath;
    }
}
