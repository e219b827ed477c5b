/*
 * Retrofit interface for the OAuth authorize endpoint. Both methods post form fields to the same
 * path and differ only in what they send. refreshToken sends a refresh token with the merchant
 * token, while authenticate sends an email and password. TokenRefresher calls refreshToken with
 * grant type "trusted_merchant_refresh_token".
 */
package com.payu.android.sdk.internal;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface OAuthApi {

    @FormUrlEncoded
    @POST("/pl/standard/oauth/authorize")
    TokenResponse refreshToken (@Field("grant_type") String grantType,
            @Field("access_token") String merchantToken,
            @Field("refresh_token") String refreshToken);

    @FormUrlEncoded
    @POST("/pl/standard/oauth/authorize")
    TokenResponse authenticate (@Field("grant_type") String grantType,
            @Field("access_token") String merchantToken,
            @Field("email") String userEmail,
            @Field("password") String userPassword);
}
