/*
 * Holds a PaymentMethodDescription together with one of three application states. Both fields are
 * set only in the constructors and read through getters, and there are no setters.
 */
package com.payu.android.sdk.payment.application;

import com.payu.android.sdk.payment.model.PaymentMethodDescription;

public class PayuApplicationDetectionResult {

    public enum PayuApplicationState {
        NOT_INSTALLED,
        UPDATE_REQUIRED,
        AVAILABLE
    }

    private PaymentMethodDescription paymentMethodDescription;

    private PayuApplicationState applicationState;


    public PayuApplicationDetectionResult(PaymentMethodDescription paymentMethodDescription, PayuApplicationState applicationState) {
        this.paymentMethodDescription = paymentMethodDescription;
        this.applicationState = applicationState;
    }

    /**
     * Use this form for states that carry no description; getPaymentMethodDescription then returns
     * null.
     */
    public PayuApplicationDetectionResult(PayuApplicationState applicationState) {
        this(null, applicationState);
    }

    public PaymentMethodDescription getPaymentMethodDescription() {
        return paymentMethodDescription;
    }

    public PayuApplicationState getPayuApplicationState() {
        return applicationState;
    }
}
