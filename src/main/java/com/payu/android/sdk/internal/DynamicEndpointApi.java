package com.payu.android.sdk.internal;

import com.payu.android.sdk.shade.retrofit.http.EncodedPath;
import com.payu.android.sdk.shade.retrofit.http.Field;
import com.payu.android.sdk.shade.retrofit.http.FormUrlEncoded;
import com.payu.android.sdk.shade.retrofit.http.POST;

/**
 * Posts to a path supplied at call time; the path is inserted without URL encoding.
 */
public interface DynamicEndpointApi {

    @FormUrlEncoded
    @POST("/{hostAndPath}")
    ResponseEnvelope post (@EncodedPath("hostAndPath") String hostAndPath, @Field("data") String data);

}
