package com.payu.android.sdk.internal;

import retrofit.http.Body;
import retrofit.http.POST;

public interface OrderCreationApi {

    @POST("/api/bp/orders")
    PaymentResult createOrder (@Body PaymentRequest2 paymentRequest);

    @POST("/api/bp/order/cancel")
    ServiceResponse cancelOrder (@Body CancelPaymentPayload cancelPayment);
}
