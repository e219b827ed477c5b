/*
 * Retrofit interface for form posts to a path chosen per call. The path is encoded, so slashes in
 * hostAndPath stay unescaped, and the payload travels in a single "data" field.
 */
package com.payu.android.sdk.internal;

import retrofit.http.EncodedPath;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface DynamicEndpointApi {

    @FormUrlEncoded
    @POST("/{hostAndPath}")
    ResponseEnvelope post (@EncodedPath("hostAndPath") String hostAndPath, @Field("data") String data);

}
