/*
 * Holds the body of an order creation request, with JSON names set by Gson's SerializedName
 * annotations; PayMethods wraps a single PayMethod, which pairs a PayMethodType with its value.
 * The constructor sets every field except payMethods, which callers assign afterwards through the
 * public field. equals and hashCode compare all seven fields, so two requests that differ only in
 * payment method are unequal.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

public final class OrderRequest {

    @SerializedName(value = "currencyCode")
    private String currencyCode;
    @SerializedName(value = "notifyUrl")
    private String notifyUrl;
    @SerializedName(value = "description")
    private String description;
    @SerializedName(value = "extOrderId")
    private String extOrderId;
    @SerializedName(value = "totalAmount")
    public Long totalAmount;
    /**
     * Left null by the constructor; Gson by default leaves null fields out of the JSON it writes.
     */
    @SerializedName(value = "payMethods")
    public PayMethods payMethods;
    @SerializedName(value = "continueUrl")
    public String continueUrl;

    public OrderRequest(String currencyCode, String notifyUrl, String description, String extOrderId, Long totalAmount, String continueUrl) {
        this.currencyCode = currencyCode;
        this.notifyUrl = notifyUrl;
        this.description = description;
        this.extOrderId = extOrderId;
        this.totalAmount = totalAmount;
        this.continueUrl = continueUrl;
    }

    public final boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof keeps equals symmetric, and matches the
        // class being final.
        if (o == null || getClass() != o.getClass()) return false;
        OrderRequest that = (OrderRequest) o;
        return Objects.equal(this.currencyCode, that.currencyCode) && Objects.equal(this.notifyUrl, that.notifyUrl) && Objects.equal(this.description, that.description) && Objects.equal(this.extOrderId, that.extOrderId) && Objects.equal(this.totalAmount, that.totalAmount) && Objects.equal(this.payMethods, that.payMethods) && Objects.equal(this.continueUrl, that.continueUrl);
    }

    public final int hashCode() {
        return Objects.hashCode(this.currencyCode, this.notifyUrl, this.description, this.extOrderId, this.totalAmount, this.payMethods, this.continueUrl);
    }

    public final String toString() {
        // The labels use m-prefixed names and "mPaymentMethods", which differ from the JSON keys,
        // so log output does not match the field names sent.
        return MoreObjects.toStringHelper(this).add("mCurrencyCode", this.currencyCode).add("mNotifyUrl", this.notifyUrl).add("mDescription", this.description).add("mExtOrderId", this.extOrderId).add("mTotalAmount", this.totalAmount).add("mPaymentMethods", this.payMethods).add("mContinueUrl", this.continueUrl).toString();
    }

    public static final class PayMethod {

        @SerializedName(value = "value")
        private String value;
        @SerializedName(value = "type")
        public PayMethodType type;

        public PayMethod(PayMethodType type, String value) {
            this.type = type;
            this.value = value;
        }

        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PayMethod payMethod = (PayMethod) o;
            return Objects.equal(this.type, payMethod.type) && Objects.equal(this.value, payMethod.value);
        }

        public final int hashCode() {
            // The explicit array gives the same hash as the varargs form used by the outer class.
            return Objects.hashCode(new Object[]{this.type, this.value});
        }
    }

    public static final class PayMethods {

        @SerializedName(value = "payMethod")
        public PayMethod payMethod;

        public PayMethods(PayMethod payMethod) {
            this.payMethod = payMethod;
        }

        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PayMethods that = (PayMethods) o;
            return Objects.equal(this.payMethod, that.payMethod);
        }

        public final int hashCode() {
            return Objects.hashCode(this.payMethod);
        }
    }

    /**
     * With no SerializedName on the constants, Gson writes each by its name, for example
     * CARD_TOKEN as "CARD_TOKEN".
     */
    public enum PayMethodType {
        ACCOUNT_BANK,
        ACCOUNT_PEX,
        BANK_TOKEN,
        CARD,
        CARD_TOKEN,
        PBL,
        VOUCHER
    }
}
