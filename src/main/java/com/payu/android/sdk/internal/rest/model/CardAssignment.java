/*
 * Holds a card's one-time token and display name as a Gson-mapped model that can also pass through
 * Android Parcels. It can be built with the empty constructor, copied from a
 * CardAssignmentBuilder, or read from a Parcel through CREATOR. Only the token and the name cross
 * Gson or a Parcel. The active flag lives only in memory, yet equals and hashCode still compare
 * it.
 */
package com.payu.android.sdk.internal.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

public class CardAssignment implements Parcelable {
    @SerializedName("oneTimeCardToken")
    public String oneTimeCardToken;
    @SerializedName("cardName")
    public String cardName;
    /**
     * Gson skips transient fields and writeToParcel leaves this flag out, so a copy restored from
     * JSON or a Parcel has active false.
     */
    public transient boolean active;

    /**
     * Reads in the same order writeToParcel writes: token first, then name. Swapping either side
     * alone would swap the two fields.
     */
    public CardAssignment(Parcel in) {
        this.oneTimeCardToken = in.readString();
        this.cardName = in.readString();
    }

    public CardAssignment() {
    }

    /**
     * Copies all three builder fields, so this constructor is the only one that can set active to
     * true.
     */
    public CardAssignment(CardAssignmentBuilder builder) {

        this.oneTimeCardToken = builder.oneTimeCardToken;
        this.cardName = builder.cardName;
        this.active = builder.active;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CardAssignment other = (CardAssignment) obj;
        // Two assignments with the same token and name but different active values are unequal,
        // and a Parcel copy of an active one is unequal to it.
        return Objects.equal(oneTimeCardToken, other.oneTimeCardToken)
                && Objects.equal(cardName, other.cardName)
                && Objects.equal(active, other.active);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(oneTimeCardToken, cardName, active);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oneTimeCardToken);
        dest.writeString(this.cardName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CardAssignment> CREATOR = new Creator<CardAssignment>() {
        @Override
        public CardAssignment createFromParcel(Parcel source) {
            return new CardAssignment(source);
        }

        @Override
        public CardAssignment[] newArray(int size) {
            return new CardAssignment[size];
        }
    };

    /**
     * A plain holder of public fields with no build method; the CardAssignment constructor reads
     * it directly.
     */
    public static final class CardAssignmentBuilder {

        public String oneTimeCardToken;
        public String cardName;
        public boolean active;

    }
}
