/*
 * Holds the result of starting a payment for an order: payment id, redirect addresses, the
 * required kind of authorization, a continue URL, optional POST parameters and the order ids.
 * Builder collects the ten values and passes them to the public constructor, which stores them as
 * given. getAuthorizationDetails repackages nine of them, all except redirectMobileUri, into an
 * AuthorizationDetails. The class is Serializable, but the map is declared only as Map, so whether
 * a result serializes depends on the map implementation passed in.
 */
package com.payu.android.sdk.payment.model;

import com.payu.android.sdk.internal.event.AuthorizationDetails;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class OrderPaymentResult implements Serializable {

    /**
     * Performs no checks, so any value left unset reaches the result as null.
     */
    public static class Builder {

        private String paymentId;

        private String redirectUri;

        private String redirectMobileUri;

        private PaymentAuthorization authorization;

        private String successRedirectUrl;

        private String errorRedirectUrl;

        private String continueUrl;

        private Map<String, String> postParameterMap;

        private String orderId;

        private String extOrderId;

        public Builder withPaymentId(String paymentId) {
            this.paymentId = paymentId;
            return this;
        }

        public Builder withRedirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }

        public Builder withRedirectMobileUri(String redirectMobileUri) {
            this.redirectMobileUri = redirectMobileUri;
            return this;
        }

        public Builder withAuthorization(PaymentAuthorization authorization) {
            this.authorization = authorization;
            return this;
        }

        public Builder withSuccessRedirectUrl(String successRedirectUrl) {
            this.successRedirectUrl = successRedirectUrl;
            return this;
        }

        public Builder withErrorRedirectUrl(String errorRedirectUrl) {
            this.errorRedirectUrl = errorRedirectUrl;
            return this;
        }

        public Builder withContinueUrl(String continueUrl) {
            this.continueUrl = continueUrl;
            return this;
        }

        /**
         * Stores the map by reference, so later changes the caller makes to that map show up in
         * the built result.
         */
        public Builder withRedirectPostParameters(Map<String, String> postParameterMap) {
            this.postParameterMap = postParameterMap;
            return this;
        }

        public Builder withOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder withExtOrderId(String extOrderId) {
            this.extOrderId = extOrderId;
            return this;
        }

        /**
         * Each call makes a new result from the builder's current values, so one builder can
         * produce several results.
         */
        public  OrderPaymentResult build() {
            return new OrderPaymentResult(paymentId, redirectUri, redirectMobileUri, authorization,
                    successRedirectUrl, errorRedirectUrl, continueUrl, postParameterMap, orderId, extOrderId);
        }
    }

    /**
     * The kinds of authorization a payment may need. _3DS has the Gson name 3DS because a Java
     * identifier cannot start with a digit.
     */
    public enum PaymentAuthorization {
        NOT_REQUIRED,
        PEX_STRONG,
        PAY_BY_LINK,
        CVV,
        @SerializedName("3DS")
        _3DS
    }

    private String paymentId;

    private String redirectUri;

    private String redirectMobileUri;

    private PaymentAuthorization authorization;

    private String successRedirectUrl;

    private String errorRedirectUrl;

    private String continueUrl;

    private Map<String, String> postParameterMap;

    private String orderId;

    private String extOrderId;

    public OrderPaymentResult(String paymentId,
                              String redirectUri,
                              String redirectMobileUri,
                              PaymentAuthorization authorization,
                              String successRedirectUrl,
                              String errorRedirectUrl,
                              String continueUrl,
                              Map<String, String> postParameterMap,
                              String orderId, String extOrderId) {
        this.paymentId = paymentId;
        this.redirectUri = redirectUri;
        this.redirectMobileUri = redirectMobileUri;
        this.authorization = authorization;
        this.successRedirectUrl = successRedirectUrl;
        this.errorRedirectUrl = errorRedirectUrl;
        this.continueUrl = continueUrl;
        this.postParameterMap = postParameterMap;
        this.orderId = orderId;
        this.extOrderId = extOrderId;
    }

    public PaymentAuthorization getAuthorization() {
        return authorization;
    }

    /**
     * Builds a new AuthorizationDetails on each call from the current fields, so an earlier
     * setContinueUrl is reflected.
     */
    public AuthorizationDetails getAuthorizationDetails() {
        return new AuthorizationDetails(authorization, redirectUri, paymentId,
                successRedirectUrl, errorRedirectUrl, continueUrl, postParameterMap, orderId, extOrderId);
    }

    /**
     * Treated as a POST whenever a parameter map was supplied, even an empty one, and a null map
     * means not a POST.
     */
    public boolean isPostRequest() {
        return postParameterMap != null;
    }

    public String getContinueUrl() {
        return continueUrl;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public Map<String, String> getPostParameterMap() {
        return postParameterMap;
    }

    public String getRedirectMobileUri() {
        return redirectMobileUri;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    /**
     * The only field that can change after construction, and the change affects later
     * getContinueUrl and getAuthorizationDetails calls.
     */
    public void setContinueUrl(String continueUrl) {
        this.continueUrl = continueUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getExtOrderId() {
        return extOrderId;
    }

    public String getErrorRedirectUrl() {
        return errorRedirectUrl;
    }

    public String getSuccessRedirectUrl() {
        return successRedirectUrl;
    }
}
