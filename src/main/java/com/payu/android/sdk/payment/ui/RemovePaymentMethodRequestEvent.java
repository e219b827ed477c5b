/*
 * Carries the payment token the user confirmed for removal; the activity posts it from the removal
 * dialog's positive button.
 */
package com.payu.android.sdk.payment.ui;

import com.payu.android.sdk.internal.PaymentToken;

public class RemovePaymentMethodRequestEvent {

    private final PaymentToken paymentMethod;

    public RemovePaymentMethodRequestEvent(PaymentToken paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public PaymentToken getPaymentMethod() {
        return this.paymentMethod;
    }

}
