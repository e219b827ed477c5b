/*
 * TokenProviderService that never calls a remote server. Each provideAccessToken call asks an
 * OAuthTokenStore, backed by the private shared preferences file "mock_preferences", to create and
 * store a token, then wraps the result as a MerchantOAuthAccessToken. TokenProviderFactory returns
 * it when instantiating the configured provider fails and the network is mocked.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.payu.android.sdk.payment.model.MerchantOAuthAccessToken;
import com.payu.android.sdk.payment.service.TokenProviderService;
import com.payu.android.sdk.payment.service.exception.ExternalRequestError;

public final class MockTokenProviderService extends TokenProviderService {

    private final OAuthTokenStore tokenStore;

    public MockTokenProviderService (Context context) {
        super(context);
        JsonMapper jsonMapper = new JsonMapper();
        EmptyPlaceholder emptyPlaceholder = new EmptyPlaceholder();
        SharedPreferences preferences = context.getSharedPreferences("mock_preferences", Context.MODE_PRIVATE);
        tokenStore = new OAuthTokenStore(preferences, jsonMapper);
    }

    @Override
    public final MerchantOAuthAccessToken provideAccessToken () throws ExternalRequestError {
        return new MerchantOAuthAccessToken(tokenStore.createAndStoreToken());
    }
}
