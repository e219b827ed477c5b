/*
 * Groups a REST client factory with its environment; the constructor does not set the static
 * content URL field.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.rest.environment.RestEnvironment;

final public class RestConfig {
    public String staticContentUrl;
    public RestClientFactory factory;
    public RestEnvironment environment;

    public RestConfig(RestClientFactory factory, RestEnvironment environment) {
        this.factory = factory;
        this.environment = environment;
    }
}
