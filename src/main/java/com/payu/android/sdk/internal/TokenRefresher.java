/*
 * Exchanges a refresh token for a new OAuth access token and stores the result in a ValueStore
 * under PAYU_USER. Callers must set the public refreshToken and merchantToken fields before
 * calling refresh.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.Preconditions;

public final class TokenRefresher {

    public String refreshToken;
    public String merchantToken;
    private OAuthApi oAuthApi;
    private ValueStore tokenStorage;
    private OAuthTokenMapper tokenMapper;
    private RestErrorMapper errorMapper;

    public TokenRefresher (OAuthApi oAuthApi, ValueStore tokenStorage, OAuthTokenMapper tokenMapper,
            RestErrorMapper restErrorMapper) {
        this.oAuthApi = oAuthApi;
        this.tokenStorage = tokenStorage;
        this.tokenMapper = tokenMapper;
        this.errorMapper = restErrorMapper;
    }

    public final Optional<OAuthToken> refresh () throws SdkException {
        // If either field is still null, this fails with NullPointerException before any request
        // is sent.
        Preconditions.checkNotNull(refreshToken, "Refresh cannot be null");
        Preconditions.checkNotNull(merchantToken, "Merchant token has to be set");

        Optional<OAuthToken> tokenOptional;
        try {
            TokenResponse refreshTokenResponse = oAuthApi.refreshToken("trusted_merchant_refresh_token", merchantToken,
                    refreshToken);
            OAuthToken accessToken = tokenMapper.toOAuthToken(refreshTokenResponse);
            // The token is stored before it is returned, so later readers of the store see the new
            // token.
            tokenStorage.put(UserType.PAYU_USER, accessToken);
            tokenOptional = Optional.of(accessToken);
        } catch (ErrorPayload errorPayload) {
            ErrorCode errorCode = errorMapper.extractStatus(errorPayload);
            if (ErrorCode.INVALID_GRANT.equals(errorCode)) {
                tokenStorage.remove(UserType.PAYU_USER);
                throw new SdkException("Refresh token is invalid");
            } else {
                tokenOptional = Optional.absent();
            }
        }
        return tokenOptional;
    }
}
