/*
 * RestServiceProvider that returns the one endpoint it was built with, whatever host is asked for.
 */
package com.payu.android.sdk.internal;

public final class SingleServiceProvider implements RestServiceProvider {

    private DynamicEndpointApi endpoint;

    public SingleServiceProvider (DynamicEndpointApi endpointApi) {
        this.endpoint = endpointApi;
    }

    @Override
    public final DynamicEndpointApi createEndpoint (String protocolAndHost) {
        return endpoint;
    }
}
