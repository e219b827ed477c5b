package com.payu.android.sdk.internal;

public final class CheckoutContext {

    public UsedPaymentMethodsStorage accountDetails;
    public CardFilter paymentOptions;
    InactiveStatusVisitor settings;

    public CheckoutContext (UsedPaymentMethodsStorage accountDetails, CardFilter paymentOptions,
            InactiveStatusVisitor settings) {
        this.accountDetails = accountDetails;
        this.paymentOptions = paymentOptions;
        this.settings = settings;
    }
}
