/*
 * Looks up the platform's default X509 trust manager and returns absent when the lookup fails or
 * finds none.
 */
package com.payu.android.sdk.internal;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class DefaultTrustManagers {

    private static final String TAG = DefaultTrustManagers.class.getSimpleName();

    public static Optional<X509TrustManager> getTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            // Returns the first X509TrustManager in the factory's array, and any later ones are
            // ignored.
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return Optional.of((X509TrustManager) trustManager);
                }
            }
        } catch (GeneralSecurityException e) {
            return Optional.absent();
        }
        return Optional.absent();
    }

}
