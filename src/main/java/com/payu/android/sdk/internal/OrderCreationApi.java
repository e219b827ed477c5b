package com.payu.android.sdk.internal;

import com.payu.android.sdk.shade.retrofit.http.Body;
import com.payu.android.sdk.shade.retrofit.http.POST;

public interface OrderCreationApi {

    @POST("/api/bp/orders")
    PaymentResult createOrder (@Body PaymentRequest2 paymentRequest);

    @POST("/api/bp/order/cancel")
    ServiceResponse cancelOrder (@Body CancelPaymentPayload cancelPayment);
}
