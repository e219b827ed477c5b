/*
 * A bank payment token read from JSON that adds a bank name, a logo URL, a raw value and a gateway
 * status to the inherited merchant token, and reports the merchant token first and the raw value
 * only when that is missing.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.MoreObjects;
import com.google.gson.annotations.SerializedName;

public class BankToken extends PaymentToken {

    @SerializedName(value = "brandImageUrl")
    public String brandImageUrl;
    @SerializedName(value = "value")
    private String value;
    @SerializedName(value = "name")
    public String bankName;
    @SerializedName(value = "gatewayStatus")
    private GatewayStatus gatewayStatus;

    public BankToken(String token, String logoUrl, String bankName, GatewayStatus gatewayStatus) {
        super(token);
        this.gatewayStatus = gatewayStatus;
        this.bankName = bankName;
        this.brandImageUrl = logoUrl;
        this.value = token;
    }

    /**
     * Double dispatch: sends this token to the visitor's visitPbl branch and returns whatever that
     * branch returns.
     */
    public final <T> T accept(PaymentMethodVisitor<T> T) {
        return T.visitPbl(this);
    }

    /**
     * The constructor fills both fields with the same token, so the fallback matters when Gson
     * fills only the value key and merchantToken stays null; PaymentToken.equals goes through this
     * getter.
     */
    public String getMerchantToken() {
        if (super.getMerchantToken() == null) {
            return this.value;
        }
        return super.getMerchantToken();
    }

    /**
     * Both a null status and INACTIVE yield false.
     */
    public final boolean isActive() {
        return GatewayStatus.ACTIVE == this.gatewayStatus;
    }

    public String toString() {
        return MoreObjects.toStringHelper(this).add("mLogoUrl", this.brandImageUrl).add("mBankName", this.bankName).add("mToken", getMerchantToken()).toString();
    }

}
