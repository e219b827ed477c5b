/*
 * Saved-card payment token that adds a display name, masked number and brand image URL to the
 * merchant token, with equality and hashing built from the inherited token plus name and masked
 * number.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

public final class CardToken extends PaymentToken {
    @SerializedName(value = "cardNumberMasked")
    public String cardNumberMasked;
    @SerializedName(value = "brandImageUrl")
    public String brandImageUrl;
    @SerializedName(value = "name")
    public String name;

    public CardToken(String token, String name, String number, String imageUrl) {
        super(token);
        this.name = name;
        this.cardNumberMasked = number;
        this.brandImageUrl = imageUrl;
    }

    /**
     * Equal only for the exact same class, the same merchant token via PaymentToken.equals, and
     * the same name and masked number; brandImageUrl is ignored.
     */
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        CardToken cardToken = (CardToken) o;
        return Objects.equal(this.name, cardToken.name) && Objects.equal(this.cardNumberMasked, cardToken.cardNumberMasked);
    }

    public final int hashCode() {
        // Combines the parent's token hash h with the name/number hash as 31*h plus that hash,
        // covering the same fields equals compares.
        return super.hashCode() * 31 + Objects.hashCode(new Object[]{this.name, this.cardNumberMasked});
    }

    public final String toString() {
        return MoreObjects.toStringHelper(this).add("name", this.name).add("number", this.cardNumberMasked).toString();
    }

    public final <T> T accept(PaymentMethodVisitor<T> T) {
        return T.visitCard(this);
    }

    /**
     * Plain mutable holder for the four constructor values, with no build method of its own.
     */
    public static final class CardTokenBuilder {
        public String token;
        public String name;
        public String cardNumberMasked;
        public String brandImageUrl;
    }
}
