/*
 * Retrofit interface that posts card data as a single form field "data" to obtain a card token.
 */
package com.payu.android.sdk.internal;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface TokenApi {

    @FormUrlEncoded
    @POST("/api/v2/token/token.json")
    CardTokenResponse requestToken (@Field("data") String data);
}
