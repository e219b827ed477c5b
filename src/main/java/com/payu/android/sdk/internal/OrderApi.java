package com.payu.android.sdk.internal;

import com.payu.android.sdk.shade.retrofit.http.GET;
import com.payu.android.sdk.shade.retrofit.http.Path;

public interface OrderApi {

    @GET("/api/v2_1/orders/{orderId}")
    OrderResponse getOrder (@Path("orderId") String orderId);

}
