/*
 * Retrofit interface that creates an order and cancels one, each by posting a JSON body.
 */
package com.payu.android.sdk.internal;

import retrofit.http.Body;
import retrofit.http.POST;

public interface OrderCreationApi {

    @POST("/api/bp/orders")
    PaymentResult createOrder (@Body OrderRequest paymentRequest);

    @POST("/api/bp/order/cancel")
    RawResponse cancelOrder (@Body CancelPaymentPayload cancelPayment);
}
