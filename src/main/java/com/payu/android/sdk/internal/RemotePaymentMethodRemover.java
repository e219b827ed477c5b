/*
 * Removes a payment method by sending a delete request with the method's merchant token through
 * PaymentEntrypointService, using the context given at construction.
 */
package com.payu.android.sdk.internal;

import android.content.Context;

import com.payu.android.sdk.internal.rest.request.payment.method.DeletePaymentMethodRequest;
import com.payu.android.sdk.payment.service.PaymentEntrypointService;

public final class RemotePaymentMethodRemover implements PaymentMethodRemover {
    private final Context context;
    public RemotePaymentMethodRemover(Context context) {
        this.context = context;
    }

    @Override
    public final void remove(PaymentToken paymentMethod) {
        PaymentEntrypointService.send(context, new DeletePaymentMethodRequest(paymentMethod.getMerchantToken()));
    }

}
