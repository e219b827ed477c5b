/*
 * Creates a token through an OAuthTokenStore backed by a private SharedPreferences file named
 * mock_preferences and a JsonMapper, and returns the token string.
 */
package com.payu.android.sdk.payment.mock;

import android.content.Context;
import android.content.SharedPreferences;

import com.payu.android.sdk.internal.EmptyPlaceholder;
import com.payu.android.sdk.internal.JsonMapper;
import com.payu.android.sdk.internal.OAuthTokenStore;

/**
 * Class for generating an arbitrary token.
 */
public class LocalMerchantAccessTokenProvider {

    private Context context;

    public LocalMerchantAccessTokenProvider(Context context) {
        this.context = context;
    }

    /**
     * Returns a new token.
     *
     * @return string token
     */
    public String getMerchantAccessToken() {
        EmptyPlaceholder emptyPlaceholder = new EmptyPlaceholder();

        // Each call builds a new store and mapper, but always over the same preferences file.
        SharedPreferences preferences = context.getSharedPreferences("mock_preferences", Context.MODE_PRIVATE);
        JsonMapper jsonSerializer = new JsonMapper();

        return new OAuthTokenStore(preferences, jsonSerializer).createAndStoreToken();
    }
}
