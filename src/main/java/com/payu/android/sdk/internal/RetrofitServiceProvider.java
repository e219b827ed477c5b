/*
 * Builds a Retrofit DynamicEndpointApi whose base URL is the host passed in, using the factory and
 * environment held in the RestConfig.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.Preconditions;

public final class RetrofitServiceProvider implements RestServiceProvider {

    private RestConfig builder;

    public RetrofitServiceProvider (RestConfig builder) {
        this.builder = builder;
    }

    @Override
    public final DynamicEndpointApi createEndpoint (String protocolAndHost) {
        // updatedBuilder refers to the same RestConfig as the field, so the host is written into
        // the shared config and stays there after the call.
        RestConfig updatedBuilder = builder;
        updatedBuilder.staticContentUrl = protocolAndHost;
        // A null host fails here with NullPointerException before any builder is configured.
        Preconditions.checkNotNull(updatedBuilder.staticContentUrl, "ProtocolAndHost must be set");
        ValidatedStringProvider baseUrlProvider = new ValidatedStringProvider(updatedBuilder.staticContentUrl);
        return updatedBuilder.factory.configureBuilder(updatedBuilder.environment).baseUrl(baseUrlProvider)
                .build().create(DynamicEndpointApi.class);
    }
}
