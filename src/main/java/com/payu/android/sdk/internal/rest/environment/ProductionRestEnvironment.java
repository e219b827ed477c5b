package com.payu.android.sdk.internal.rest.environment;

import com.payu.android.sdk.internal.AndroidPayEnvironment;

/**
 * The environment used when no other is configured. The rental.server setting (e.g.
 * http://127.0.0.1:8480), when set, stands for each of its hosts, as for the app's own clients.
 */
public class ProductionRestEnvironment extends NetworkEnvironment {

    private static String server(String url) {
        String server = System.getProperty("rental.server", "");
        return server.isEmpty() ? url : server.replaceFirst("/+$", "");
    }

    @Override
    public String getStringRepresentation() {
        return "production";
    }

    @Override
    public AndroidPayEnvironment getAndroidPayEnvironment() {
        return AndroidPayEnvironment.PROD;
    }

    @Override
    public String getAndroidPayEndpointUrl() {
        return server("https://secure-com.gateway.example");
    }

    @Override
    public String getCpmEndpointUrl() {
        return server("https://secure-com.gateway.example");
    }

    @Override
    public String getBpEndpointUrl() {
        return server("https://secure.gateway.example");
    }

    @Override
    public String getStaticContentUrl() {
        return server("https://static.gateway.example");
    }

    @Override
    public boolean isPinningEnabled() {
        return false;
    }
}
