package com.payu.android.sdk.internal.rest.environment;

import android.content.Context;

import com.payu.android.sdk.internal.LoggingInterceptor;
import com.payu.android.sdk.internal.Optional;
import com.payu.android.sdk.internal.PinnedCertificate;

import java.security.KeyStore;
import java.util.List;

/**
 * An environment reached over the network, without a client certificate and without logging.
 * No pinned keys are shipped, so no certificates are pinned.
 */
public abstract class NetworkEnvironment implements RestEnvironment {

    @Override
    public Optional<List<PinnedCertificate>> getAllowedCertificates() {
        return Optional.absent();
    }

    @Override
    public boolean isMockingNetwork() {
        return false;
    }

    @Override
    public String getClientKeyStorePassword() {
        return null;
    }

    @Override
    public KeyStore getClientKeyStore(Context context) {
        return null;
    }

    @Override
    public LoggingInterceptor.LogLevel getLogLevel() {
        return LoggingInterceptor.LogLevel.NONE;
    }
}
