/*
 * Gson model of a token response: access and refresh tokens, the token type, expires_in as a long
 * (0 when absent), and the user id and email.
 */
package com.payu.android.sdk.internal;

import com.google.gson.annotations.SerializedName;

public class TokenResponse {
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("refresh_token")
    public String refreshToken;
    @SerializedName("expires_in")
    public long expiresIn;
    @SerializedName("token_type")
    public String tokenType;
    @SerializedName("payu_user_id")
    public String userId;
    @SerializedName("payu_user_email")
    public String userEmail;
}
