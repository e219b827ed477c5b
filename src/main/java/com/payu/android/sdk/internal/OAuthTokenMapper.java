/*
 * Converts an OAuth server reply into an OAuthToken stamped with the current clock time.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.Preconditions;

public final class OAuthTokenMapper {

    private Clock clock;

    public OAuthTokenMapper (Clock clock) {
        this.clock = clock;
    }

    public final OAuthToken toOAuthToken (TokenResponse tokenResponse) {
        Preconditions.checkArgument(tokenResponse != null, "OAuthResponse cannot be null");
        // Integer division turns milliseconds into whole seconds, so a clock reading of 12,999 ms
        // gives createdAt 12. The value of expiresIn is copied unchanged.
        return new OAuthToken(tokenResponse.accessToken, clock.currentTimeMillis() / 1000L, tokenResponse.expiresIn,
                tokenResponse.refreshToken);
    }
}
