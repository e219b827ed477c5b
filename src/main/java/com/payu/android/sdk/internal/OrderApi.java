/*
 * Retrofit interface that reads one order by its id with a GET.
 */
package com.payu.android.sdk.internal;

import retrofit.http.GET;
import retrofit.http.Path;

public interface OrderApi {

    @GET("/api/v2_1/orders/{orderId}")
    OrderResponse getOrder (@Path("orderId") String orderId);

}
