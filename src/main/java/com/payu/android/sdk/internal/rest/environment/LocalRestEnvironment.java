/*
 * RestEnvironment for local runs. It reports network mocking as on, offers no pinned certificates
 * and no client key store, and logs at FULL level. Code that uses it must accept null from both
 * key store getters and an empty certificate list.
 */
package com.payu.android.sdk.internal.rest.environment;

import android.content.Context;

import com.payu.android.sdk.internal.AndroidPayEnvironment;
import com.payu.android.sdk.internal.LoggingInterceptor;
import com.payu.android.sdk.internal.Optional;
import com.payu.android.sdk.internal.PinnedCertificate;

import java.security.KeyStore;
import java.util.List;

public class LocalRestEnvironment implements RestEnvironment {

    @Override
    public String getStringRepresentation() {
        return "local";
    }

    @Override
    public AndroidPayEnvironment getAndroidPayEnvironment() {
        return AndroidPayEnvironment.TEST;
    }

    @Override
    public String getAndroidPayEndpointUrl() {
        // This returns the word "local" rather than a URL.
        return "local";
    }

    @Override
    public String getCpmEndpointUrl() {
        return "https://mock.gateway.example";
    }

    @Override
    public Optional<List<PinnedCertificate>> getAllowedCertificates() {
        // Empty, because pinning is disabled and there are no certificates to check against.
        return Optional.empty();
    }

    @Override
    public String getBpEndpointUrl() {
        return "http://mock.gateway.example";
    }

    @Override
    public String getStaticContentUrl() {
        return "https://static.gateway.example";
    }

    @Override
    public boolean isMockingNetwork() {
        // True tells callers that network traffic is mocked in this environment.
        return true;
    }

    @Override
    public String getClientKeyStorePassword() {
        // No client key store exists here, so its password is null as well.
        return null;
    }

    @Override
    public KeyStore getClientKeyStore(Context context) {
        // Returns null whatever Context is given; callers must not use the result without a null
        // check.
        return null;
    }

    @Override
    public LoggingInterceptor.LogLevel getLogLevel() {
        // FULL logging records as much of each request as the interceptor allows.
        return LoggingInterceptor.LogLevel.FULL;
    }

    @Override
    public boolean isPinningEnabled() {
        return false;
    }
}
