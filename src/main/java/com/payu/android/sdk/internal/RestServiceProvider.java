package com.payu.android.sdk.internal;

public interface RestServiceProvider {

    DynamicEndpointApi createEndpoint (String host);

}
