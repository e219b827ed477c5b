/*
 * Mocks an OAuth endpoint on top of OAuthTokenStore. authenticate checks the caller's access
 * token, then the password, then the e-mail. On the first failure it throws an ApiException
 * carrying a parsed error body; otherwise it issues fresh random access and refresh tokens and
 * saves them. refreshToken loads that saved response, checks the refresh token and the access
 * token, and rotates only the access token. Neither method reads the grant type argument.
 */
package com.payu.android.sdk.internal;

import retrofit.http.Field;

import java.util.UUID;

public final class OAuthAuthenticator implements OAuthApi {

    private OAuthTokenStore tokenStore;

    public OAuthAuthenticator(OAuthTokenStore tokenStore) {
        this.tokenStore = tokenStore;
    }

    @Override
    public TokenResponse authenticate(@Field("grant_type") String grantType,
                                      @Field("access_token") String accessToken,
                                      @Field("email") String email,
                                      @Field("password") String password) {
        // The access token must match either the saved login response or the merchant token, so
        // invalid_client is reported before any credential check.
        if (!isKnownToken(accessToken)) {
            throw errorResponse("{\"error\":\"invalid_client\",\"error_description\":\"not used label\"}");
        }
        // Any password other than "mobileTest", in any letter case, is rejected with
        // invalid_grant.
        if (!"mobileTest".equalsIgnoreCase(password)) {
            throw errorResponse("{\"error\":\"invalid_grant\",\"error_description\":\"label.login.form.error.wrong.loginOrPassword\"}");
        }
        // The e-mail checks run in this order, so an e-mail containing both "inactive" and
        // "blocked" gets the inactive error.
        if (email.contains("inactive")) {
            throw errorResponse("{\"error\":\"unauthorized_client\",\"error_description\":\"user.error.inactive\"}");
        }
        if (email.contains("blocked")) {
            throw errorResponse("{\"error\":\"unauthorized_client\",\"error_description\": \"user.error.userBlocked\"}");
        }
        if (email.contains("unverified")) {
            throw errorResponse("{\"error\": \"unauthorized_client\",\"error_description\": \"user.error.status.unverified\"}");
        }
        String refreshToken = generateToken();
        String newAccessToken = generateToken();
        TokenResponse tokenResponse = new TokenResponse();
        tokenResponse.refreshToken = refreshToken;
        tokenResponse.accessToken = newAccessToken;
        tokenResponse.expiresIn = 20L;
        tokenResponse.tokenType = "bearer";
        tokenResponse.userEmail = email;
        // user id is the first 8 characters of the e-mail hash
        tokenResponse.userId = StringUtils.isEmpty(email) ? "" : HashFunctions.userIdHash().newHasher()
                .putString(email, CharsetConstants.HASH_CHARSET).hash().toString().substring(0, 8);
        // Saving here makes the new access token the one resolveUserType treats as a PayU user,
        // and gives refreshToken a response to load.
        tokenStore.saveToken(tokenResponse);
        return tokenResponse;
    }

    private String generateToken() {
        return UUID.randomUUID().toString();
    }

    private boolean isKnownToken(String accessToken) {
        return !OAuthTokenStore.UserType.NONE.equals(tokenStore.resolveUserType(accessToken));
    }

    @Override
    public TokenResponse refreshToken(@Field("grant_type") String grantType,
                                      @Field("access_token") String accessToken,
                                      @Field("refresh_token") String refreshToken) {
        Optional<TokenResponse> tokenResponse = tokenStore.loadToken();
        // Both cases end as absent: no saved response, or a refresh token that differs from the
        // saved one by more than letter case.
        if (!tokenResponse.isPresent() || !tokenResponse.get().refreshToken.equalsIgnoreCase(refreshToken)) {
            tokenResponse = Optional.absent();
        }
        // This check runs after loading, yet its invalid_client error still takes precedence over
        // the invalid_grant error below.
        if (!isKnownToken(accessToken)) {
            throw errorResponse("{\"error\":\"invalid_client\",\"error_description\":\"not used label\"}");
        }
        if (!tokenResponse.isPresent()) {
            throw errorResponse("{\"error\":\"invalid_grant\",\"error_description\":\"label.login.form.error.wrong.loginOrPassword\"}");
        }
        TokenResponse response = tokenResponse.get();
        // Only the access token changes; the refresh token, expiry, e-mail and user id are kept
        // from the saved response, which is then saved again.
        response.accessToken = generateToken();
        tokenStore.saveToken(response);
        return response;
    }

    /**
     * Parses the JSON text into an ErrorResponse and wraps it; callers throw the returned
     * exception themselves.
     */
    private static ApiException errorResponse(String json) {
        return ApiException.withBody(new JsonMapper().fromJson(json, ErrorResponse.class));
    }

}
