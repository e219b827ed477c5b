/*
 * Checks a certificate against one pinned key by hashing the certificate's encoded public key with
 * SHA-256 and comparing the Base64 text of the hash with the stored string.
 */
package com.payu.android.sdk.internal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import android.util.Base64;

/**
 * A pinned server key: the Base64 SHA-256 hash of a certificate's public key.
 */
public final class PinnedCertificate {

    private final String publicKeyHash;

    public PinnedCertificate(String publicKeyHash) {
        this.publicKeyHash = publicKeyHash;
    }

    public boolean matches(X509Certificate certificate) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded());
            // NO_WRAP keeps line breaks out of the Base64 text, so it can equal a single-line pin
            // string exactly.
            return publicKeyHash.equals(Base64.encodeToString(hash, Base64.NO_WRAP));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
