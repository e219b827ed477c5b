/*
 * Pairs a card token with the location it is assigned to, serialized by Gson under the names
 * "card" and "location". Equality and hash code use both fields, so the same card at two locations
 * counts as two different entries.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

final class StoredCard {

    @SerializedName("card")
    CardToken card;

    @SerializedName("location")
    CardLocation location;

    public StoredCard(CardToken card, CardLocation location) {
        this.card = card;
        this.location = location;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        StoredCard storedCard = (StoredCard) object;
        return Objects.equal(card, storedCard.card)
                && Objects.equal(location, storedCard.location);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(new Object[]{card, location});
    }

    enum CardLocation {
        /**
         * PaymentMethodService assigns inactive cards to PAYU, other cards of PayU users to USER,
         * and all remaining active cards to MERCHANT.
         */
        PAYU, MERCHANT, USER
    }
}
