/*
 * Gson model of a financial product payment method, read from the JSON keys named in its
 * annotations. It takes part in visitor dispatch through accept. Equality is a value check over
 * the base token plus account number and image URL, and hashCode is built from the same three
 * parts, so equal objects hash alike.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

public class FinProduct extends PaymentToken {

    @SerializedName("name")
    public String productName;

    @SerializedName("accountNumber")
    public String accountNumber;

    @SerializedName("finProductImageUrl")
    public String imageUrl;

    @SerializedName("gatewayStatus")
    public GatewayStatus gatewayStatus;

    public FinProduct (String merchantToken, String productName, String accountNumber, String imageUrl,
            GatewayStatus gatewayStatus) {
        super(merchantToken);
        this.productName = productName;
        this.accountNumber = accountNumber;
        this.imageUrl = imageUrl;
        this.gatewayStatus = gatewayStatus;
    }

    @Override
    public final <T> T accept (PaymentMethodVisitor<T> visitor) {
        return visitor.visitFinProduct(this);
    }

    /**
     * The getClass comparison means a subclass instance never equals a plain FinProduct, even with
     * the same fields. Product name and gateway status are not compared, so two products that
     * differ only there count as equal.
     */
    @Override
    public boolean equals (Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        FinProduct that = (FinProduct) o;

        return !(!Objects.equal(this.accountNumber, that.accountNumber)
                || !Objects.equal(this.imageUrl, that.imageUrl));
    }

    @Override
    public int hashCode () {
        return Objects.hashCode(super.hashCode(), this.accountNumber, this.imageUrl);
    }

    @Override
    public String toString () {
        // The account number is printed under the label iban. Name and gateway status are left
        // out.
        return MoreObjects.toStringHelper(this).add("iban", this.accountNumber).add("imageUrl", this.imageUrl)
                .toString();
    }
}
