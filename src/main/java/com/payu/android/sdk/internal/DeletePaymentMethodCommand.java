package com.payu.android.sdk.internal;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a payment method removal: the method's token.
 */
public final class DeletePaymentMethodCommand {

    @SerializedName("value")
    public final String value;

    public DeletePaymentMethodCommand(String value) {
        this.value = value;
    }
}
