/*
 * Wraps a platform trust manager and adds public-key pinning to server checks; client checks and
 * accepted issuers pass straight to the delegate. A server chain must first pass the delegate's
 * own validation, and is then accepted only if some certificate in it matches one of the pins.
 */
package com.payu.android.sdk.internal;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.X509TrustManager;

/**
 * Trusts a server chain only when the platform trusts it and one of its certificates carries a
 * pinned key.
 */
public final class PinnedCertificateTrustManager implements X509TrustManager {

    private final X509TrustManager delegate;
    private final List<PinnedCertificate> pins;

    public PinnedCertificateTrustManager(X509TrustManager delegate, List<PinnedCertificate> pins) {
        this.delegate = delegate;
        this.pins = pins;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Runs first, so a chain the platform rejects throws from the delegate before any key is
        // hashed.
        delegate.checkServerTrusted(chain, authType);
        for (X509Certificate certificate : chain) {
            for (PinnedCertificate pin : pins) {
                if (pin.matches(certificate)) {
                    return;
                }
            }
        }
        // Also reached when pins is empty, so an empty list rejects every server chain.
        throw new CertificateException("No pinned certificate in the server's chain");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
