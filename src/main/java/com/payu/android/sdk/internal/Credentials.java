/*
 * Holds the client id, the client secret and merchantPosId; the builder only wraps one instance
 * created up front.
 */
package com.payu.android.sdk.internal;

public final class Credentials {

    public String clientId;
    public String clientSecret;
    public String merchantPosId;

    public static final class CredentialsBuilder {
        public Credentials credentials = new Credentials();
    }
}
