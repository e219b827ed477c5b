/*
 * Outcome of a payment request, read from JSON or made through the nested builder: redirect
 * targets, the payment and order ids, and the kind of authorization the payment needs.
 */
package com.payu.android.sdk.internal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PaymentResult implements Serializable {

    @SerializedName(value = "redirectUri")
    public String redirectUri;
    @SerializedName(value = "redirectMobileUri")
    public String redirectMobileUri;
    @SerializedName(value = "paymentId")
    public String paymentId;
    @SerializedName(value = "authorization")
    public AuthorizationType authorization;
    @SerializedName(value = "continueUrl")
    public String continueUrl;
    @SerializedName(value = "orderId")
    public String orderId;
    @SerializedName(value = "extOrderId")
    public String extOrderId;
    /**
     * The constructor never sets this field, so it is filled only when Gson reads a
     * successRedirectUrl key.
     */
    @SerializedName(value = "successRedirectUrl")
    public String successRedirectUrl;

    public PaymentResult(String paymentId, String redirectUri, String redirectMobileUri, AuthorizationType authorization, String continueUrl, String orderId, String extOrderId) {
        this.paymentId = paymentId;
        this.redirectUri = redirectUri;
        this.redirectMobileUri = redirectMobileUri;
        this.authorization = authorization;
        this.continueUrl = continueUrl;
        this.orderId = orderId;
        this.extOrderId = extOrderId;
    }

    /**
     * A Java name cannot start with a digit, so _3DS carries the JSON name 3DS, while the other
     * constants use their own names.
     */
    public enum AuthorizationType {
        NOT_REQUIRED,
        PEX_STRONG,
        PAY_BY_LINK,
        CVV,
        @SerializedName(value = "3DS")
        _3DS
    }

    public static final class PaymentResultBuilder {
        public String paymentId;
        public String redirectUri;
        public String redirectMobileUri;
        public AuthorizationType authorization;
        public String continueUrl;
        private String orderId;
        private String extOrderId;

        /**
         * Copies the builder's current values into a new PaymentResult, and successRedirectUrl
         * stays null.
         */
        public final PaymentResult build() {
            return new PaymentResult(this.paymentId, this.redirectUri, this.redirectMobileUri, this.authorization, this.continueUrl, this.orderId, this.extOrderId);
        }
    }
}
