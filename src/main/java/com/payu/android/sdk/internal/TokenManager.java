package com.payu.android.sdk.internal;

import android.content.Context;

import com.payu.android.sdk.payment.service.exception.ExternalRequestError;

/**
 * Hands out the OAuth token the payment API is called with: the logged-in user's (PAYU_USER),
 * refreshed through request once it has expired; without a user, the merchant's (MERCHANT_USER),
 * fetched once from the host app's token provider and kept in the store.
 */
public final class TokenManager {

    public TokenRefresher request;
    private final Context context;
    private final ValueStore tokenStore;
    private final ConfigHolder clockHolder;
    private final TokenProviderFactory tokenProviderFactory;

    public TokenManager(Context context, ValueStore tokenStore, ConfigHolder clockHolder, TokenRefresher request,
                        TokenProviderFactory tokenProviderFactory) {
        this.context = context;
        this.tokenStore = tokenStore;
        this.clockHolder = clockHolder;
        this.request = request;
        this.tokenProviderFactory = tokenProviderFactory;
    }

    /**
     * Throws SdkException when the merchant token cannot be had or the user's refresh token is
     * refused.
     */
    public synchronized Optional<OAuthToken> getToken() throws SdkException {
        Optional<OAuthToken> userToken = tokenStore.get(UserType.PAYU_USER);
        if (!userToken.isPresent()) {
            return Optional.of(getMerchantToken());
        }
        OAuthToken token = userToken.get();
        if (clockHolder.config.currentTimeMillis() / 1000L < token.createdAt + token.timeToLive) {
            return userToken;
        }
        request.refreshToken = token.refreshToken;
        request.merchantToken = getMerchantToken().accessToken;
        return request.refresh();
    }

    private OAuthToken getMerchantToken() throws SdkException {
        Optional<OAuthToken> merchantToken = tokenStore.get(UserType.MERCHANT_USER);
        if (merchantToken.isPresent()) {
            return merchantToken.get();
        }
        try {
            OAuthToken token = OAuthToken.fromMerchantToken(
                    tokenProviderFactory.createTokenProvider(context).provideAccessToken());
            tokenStore.put(UserType.MERCHANT_USER, token);
            return token;
        } catch (ExternalRequestError e) {
            throw new SdkException("The merchant access token could not be fetched", e);
        }
    }
}
