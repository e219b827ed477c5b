/*
 * Keeps two tokens in SharedPreferences: a merchant access token under "key_oauth_access_token"
 * and a JSON-encoded TokenResponse from a login under "KEY_STORED_OAUTH_TOKEN". resolveUserType
 * compares a presented token against both to classify the caller.
 */
package com.payu.android.sdk.internal;

import android.content.SharedPreferences;

import com.google.gson.JsonSyntaxException;

import java.util.UUID;

public final class OAuthTokenStore {
    private SharedPreferences prefs;
    private final JsonMapper jsonMapper;

    public OAuthTokenStore(SharedPreferences sharedPreferences, JsonMapper jsonMapper) {
        this.prefs = sharedPreferences;
        this.jsonMapper = jsonMapper;
    }

    public UserType resolveUserType(final String accessToken) {
        Optional<TokenResponse> payuToken = loadToken();
        // The login token is checked first, so a token matching both kinds counts as PAYU_USER.
        boolean isPayuToken = payuToken.isPresent() && tokenMatches(accessToken, payuToken.get().accessToken);
        if (isPayuToken) {
            return UserType.PAYU_USER;
        }
        String payuAccessToken = prefs.getString("key_oauth_access_token", null);
        if (tokenMatches(accessToken, payuAccessToken)) {
            return UserType.MERCHANT_USER;
        }
        return UserType.NONE;
    }

    public String createAndStoreToken() {
        String accessToken = UUID.randomUUID().toString();
        storeString(accessToken, "key_oauth_access_token");
        return accessToken;
    }

    public void saveToken(TokenResponse tokenResponse) {
        String json = jsonMapper.toJson(tokenResponse);
        storeString(json, "KEY_STORED_OAUTH_TOKEN");
    }

    Optional<TokenResponse> loadToken() {
        String json = prefs.getString("KEY_STORED_OAUTH_TOKEN", null);
        try {
            // Malformed stored JSON gives absent instead of throwing, and a null from the mapper
            // also gives absent.
            return Optional.fromNullable(jsonMapper.fromJson(json, TokenResponse.class));
        } catch (JsonSyntaxException e) {
            return Optional.absent();
        }
    }

    /**
     * Matching is by containment, so a header value such as "Bearer abc" matches a stored "abc".
     * Values for which StringUtils.isEmpty holds never match.
     */
    private static boolean tokenMatches(final String accessToken, String payuAccessToken) {
        return !StringUtils.isEmpty(payuAccessToken)
                && !StringUtils.isEmpty(accessToken)
                && accessToken.contains(payuAccessToken);
    }

    private void storeString(String value, String key) {
        // commit writes synchronously, replacing any earlier value under the same key.
        prefs.edit().putString(key, value).commit();
    }

    public enum UserType {
        MERCHANT_USER, PAYU_USER, NONE
    }
}
