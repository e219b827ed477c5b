package com.payu.android.sdk.internal;

import com.google.gson.annotations.SerializedName;

/**
 * A card token paired with where it is stored, serialized as "card" and "location".
 */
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
        // Equal when both card and location are equal; hashCode uses the same two fields.
        return EqualityHelper.equal(card, storedCard.card)
                && EqualityHelper.equal(location, storedCard.location);
    }

    @Override
    public int hashCode() {
        return EqualityHelper.hash(new Object[]{card, location});
    }

    enum CardLocation {
        PAYU, MERCHANT, USER
    }
}
