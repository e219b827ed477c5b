/*
 * Carries one PaymentMethodViewModel as the result of selecting a payment method. The value is
 * fixed at construction and is not checked for null.
 */
package com.payu.android.sdk.payment.event;

import com.payu.android.sdk.payment.model.PaymentMethodViewModel;

public class SelectedPaymentMethodInternalResultEvent {

    private PaymentMethodViewModel paymentMethodViewModel;

    public SelectedPaymentMethodInternalResultEvent(PaymentMethodViewModel paymentMethodViewModel) {
        this.paymentMethodViewModel = paymentMethodViewModel;
    }

    public PaymentMethodViewModel getPaymentMethodViewModel() {
        return paymentMethodViewModel;
    }
}
