/*
 * Gson-serialized local card state that pairs a card token with a storage-approval flag, under the
 * JSON names card and storageApproved. Equality and hash code combine both fields, so two states
 * match only when both the card and the flag match.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

public class LocalCardsState {
    @SerializedName("card")
    public CardToken card;
    @SerializedName("storageApproved")
    private boolean storageApproved;

    public LocalCardsState(CardToken card, boolean storageApproved) {
        this.card = card;
        this.storageApproved = storageApproved;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof LocalCardsState) {
            LocalCardsState that = (LocalCardsState) o;
            return Objects.equal(card, that.card)
                    && Objects.equal(storageApproved, that.storageApproved);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(card, storageApproved);
    }
}
