package com.payu.android.sdk.internal.rest.environment;

import com.payu.android.sdk.internal.Environment2;

public class AllegroRedRestEnvironment extends NetworkEnvironment {

    @Override
    public String getStringRepresentation() {
        return "allegroRed";
    }

    @Override
    public Environment2 getAndroidPayEnvironment() {
        return Environment2.SANDBOX;
    }

    @Override
    public String getAndroidPayEndpointUrl() {
        return "https://secure-com.te4.example";
    }

    @Override
    public String getCpmEndpointUrl() {
        return "https://secure-com.te4.example";
    }

    @Override
    public String getBpEndpointUrl() {
        return "https://secure.te4.example";
    }

    @Override
    public String getStaticContentUrl() {
        return "http://static.test.example";
    }

    @Override
    public boolean isPinningEnabled() {
        return false;
    }
}
