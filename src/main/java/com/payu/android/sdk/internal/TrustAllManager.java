package com.payu.android.sdk.internal;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * A trust manager that accepts every client certificate; a server's chain must be one the
 * platform trusts.
 */
public final class TrustAllManager implements X509TrustManager {

    public TrustAllManager() {
        super();
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        DefaultTrustManagers.getTrustManager().get().checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return null;
    }

}
