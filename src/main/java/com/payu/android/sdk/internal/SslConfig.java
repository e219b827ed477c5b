/*
 * Builds an SSL socket factory from a trust manager, optional certificate pins and an optional
 * client key store. createSocketFactory picks the trust manager, turns the key store into a key
 * manager factory, and hands both to SslSocketFactoryCreator. The builder's host and pin lists are
 * passed into the config itself, not copied.
 */
package com.payu.android.sdk.internal;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class SslConfig {
    private static final String TAG = SslConfig.class.getSimpleName();
    public final List<String> allowedHosts;
    private final X509TrustManager trustManager;
    private final List<PinnedCertificate> pins;
    private final KeyStore keyStore;
    private final String password;

    SslConfig(X509TrustManager trustManager,
              List<PinnedCertificate> pins,
              List<String> allowedHosts,
              KeyStore keyStore,
              String password) {

        this.trustManager = trustManager;
        this.pins = pins;
        this.allowedHosts = allowedHosts;
        this.keyStore = keyStore;
        this.password = password;
    }

    public final SSLSocketFactory createSocketFactory() {
        X509TrustManager x509TrustManager;
        // Pins take precedence: with any pin the trust manager is wrapped in a
        // PinnedCertificateTrustManager, and with none it is used as is; a null one stays null,
        // which lets SSLContext.init fall back to the installed default trust manager.
        if (hasPins()) {
            x509TrustManager = new PinnedCertificateTrustManager(trustManager, pins);
        } else if (trustManager != null) {
            x509TrustManager = trustManager;
        } else {
            x509TrustManager = null;
        }
        return new SslSocketFactoryCreator(x509TrustManager,
                createKeyManagerFactory(keyStore, password)).createSocketFactory();
    }

    public final boolean hasPins() {
        // pins must not be null; the builder always starts it as a list.
        return pins.isEmpty() ? false : true;
    }

    /**
     * Returns null when there is no key store or when the factory cannot be created or
     * initialized, so the socket factory is then built without client keys; a null password is
     * passed as a null char array.
     */
    private static KeyManagerFactory createKeyManagerFactory(KeyStore keyStore, String keyStorePass) {
        KeyManagerFactory kmf;

        if (keyStore == null) {
            return null;
        }

        try {
            kmf = KeyManagerFactory.getInstance("X509");
            kmf.init(keyStore, keyStorePass != null ? keyStorePass.toCharArray() : null);
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (UnrecoverableKeyException e) {
            return null;
        } catch (KeyStoreException e) {
            return null;
        }

        return kmf;
    }

    public static final class SslConfigBuilder {
        private final X509TrustManager trustManager;
        /**
         * The built SslConfig receives these same list objects, so hosts or pins added after build
         * also show up in it.
         */
        public List<String> hosts = CollectionsFactory.newArrayList();
        public List<PinnedCertificate> pins = CollectionsFactory.newArrayList();
        public KeyStore keyStore;
        public String password;

        public SslConfigBuilder(X509TrustManager trustManager) {
            this.trustManager = trustManager;
        }

        public final SslConfigBuilder addHost(String host) {
            this.hosts.add(host);
            return this;
        }

        public final SslConfig build() {
            return new SslConfig(this.trustManager, this.pins, this.hosts, this.keyStore, this.password);
        }
    }

}
