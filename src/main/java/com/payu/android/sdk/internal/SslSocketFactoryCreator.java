/*
 * Creates a TLSv1.2 socket factory from an optional trust manager and an optional key manager
 * factory, and returns null when the platform rejects the setup.
 */
package com.payu.android.sdk.internal;

import java.lang.reflect.Array;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

class SslSocketFactoryCreator {

    private static final String TAG = SslSocketFactoryCreator.class.getSimpleName();
    private final EmptyHolder helper;
    private X509TrustManager trustManager;
    private KeyManagerFactory keyManagerFactory;

    public SslSocketFactoryCreator(X509TrustManager trustManager, KeyManagerFactory keyManagerFactory) {
        this.helper = new EmptyHolder();
        this.trustManager = trustManager;
        this.keyManagerFactory = keyManagerFactory;
    }

    public final SSLSocketFactory createSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // A null factory passes null key managers, which lets SSLContext.init search the
            // installed providers instead.
            KeyManager[] keyManagers = keyManagerFactory == null ? null : keyManagerFactory.getKeyManagers();

            EmptyHolder emptyHolder = helper;

            X509TrustManager manager = trustManager;
            TrustManager[] trustManagerArray = null;
            if (manager != null) {
                // The array is typed to the manager's runtime class, and array covariance lets it
                // serve as TrustManager[] holding only this one manager.
                trustManagerArray = (TrustManager[]) Array.newInstance(manager.getClass(), 1);
                trustManagerArray[0] = manager;
            }

            sslContext.init(keyManagers, trustManagerArray, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Any GeneralSecurityException, such as a missing TLSv1.2 protocol or a failing init,
            // yields null, so callers must handle a null factory.
            return null;
        }
    }

}
