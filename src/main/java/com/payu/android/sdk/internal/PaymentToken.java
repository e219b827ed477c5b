/*
 * Base payment token that holds the merchant token; subclasses add fields and route themselves to
 * a PaymentMethodVisitor through accept.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class PaymentToken implements Serializable {
    @SerializedName(value = "merchantToken")
    private String merchantToken;

    /**
     * Leaves merchantToken null, and Gson can fill it from the merchantToken key.
     */
    PaymentToken() {
    }

    public PaymentToken(String token) {
        this.merchantToken = token;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Requires the exact same class and compares through the getter, so subclass overrides of
        // getMerchantToken apply.
        return Objects.equal(getMerchantToken(), ((PaymentToken) o).getMerchantToken());
    }

    public String getMerchantToken() {
        return this.merchantToken;
    }

    public int hashCode() {
        return Objects.hashCode(this.merchantToken);
    }

    /**
     * Each subclass calls its own visitor method and returns that method's result.
     */
    public abstract <T> T accept(PaymentMethodVisitor<T> T);

}
