/*
 * Immutable holder for a single token string; the value may be null.
 */
package com.payu.android.sdk.internal;

public final class TokenHolder {
    public final String token;

    public TokenHolder(String token) {
        this.token = token;
    }
}
