/*
 * Retrofit interface for a buyer's saved payment methods: assigning a card, listing every method
 * and deleting one. The list call returns the PaymentMethodsResponse that PaymentMethodsRepository
 * consumes.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.rest.model.CardAssignment;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;

public interface PayMethodApi {

    @POST("/api/bp/buyer/payMethod/assignCard")
    CardToken assignCard (@Body CardAssignment body);

    @GET("/api/bp/buyer/payMethod")
    PaymentMethodsResponse getPaymentMethods ();

    @POST("/api/bp/buyer/payMethod/delete")
    RawResponse deleteCard (@Body DeletePaymentMethodCommand data);

}
