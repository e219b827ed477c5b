package com.payu.android.sdk.internal.rest.environment;

import com.payu.android.sdk.internal.Environment2;

/**
 * The environment used when no other is configured.
 */
public class ProductionRestEnvironment extends NetworkEnvironment {

    @Override
    public String getStringRepresentation() {
        return "production";
    }

    @Override
    public Environment2 getAndroidPayEnvironment() {
        return Environment2.PROD;
    }

    @Override
    public String getAndroidPayEndpointUrl() {
        return "https://secure-com.gateway.example";
    }

    @Override
    public String getCpmEndpointUrl() {
        return "https://secure-com.gateway.example";
    }

    @Override
    public String getBpEndpointUrl() {
        return "https://secure.gateway.example";
    }

    @Override
    public String getStaticContentUrl() {
        return "https://static.gateway.example";
    }

    @Override
    public boolean isPinningEnabled() {
        return false;
    }
}
