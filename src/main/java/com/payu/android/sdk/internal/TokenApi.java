package com.payu.android.sdk.internal;

import com.payu.android.sdk.shade.retrofit.http.Field;
import com.payu.android.sdk.shade.retrofit.http.FormUrlEncoded;
import com.payu.android.sdk.shade.retrofit.http.POST;

public interface TokenApi {

    @FormUrlEncoded
    @POST("/api/v2/token/token.json")
    TokenResponse2 requestToken (@Field("data") String data);
}
