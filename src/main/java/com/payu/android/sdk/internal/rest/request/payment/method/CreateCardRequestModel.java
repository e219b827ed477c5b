/*
 * Holds the card details entered for a new card, converts them into the token creation payload and
 * can be passed through a Parcel. userId, cardName and storeLocally are package-private so request
 * classes here can read them, and one of them sets userId before conversion. The number, holder,
 * expiry and security code are private and leave only through toCardRequest or the Parcel.
 */
package com.payu.android.sdk.internal.rest.request.payment.method;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;
import com.payu.android.sdk.internal.TokenCreateRequest;

public class CreateCardRequestModel implements Parcelable {
    private String cardNumber;
    private String holderName;
    private String expiryDate;
    private String securityCode;
    String userId;
    String cardName;
    boolean storeLocally;

    /**
     * Parameter order differs from field and Parcel order: storeLocally comes before userId and
     * cardName.
     */
    public CreateCardRequestModel(String cardNumber, String holderName, String expiryDate, String securityCode,
                                  boolean storeLocally, String userId, String cardName) {
        this.expiryDate = expiryDate;
        this.cardNumber = cardNumber;
        this.holderName = holderName;
        this.securityCode = securityCode;
        this.storeLocally = storeLocally;
        this.userId = userId;
        this.cardName = cardName;
    }

    private CreateCardRequestModel(Parcel in) {
        cardNumber = in.readString();
        holderName = in.readString();
        expiryDate = in.readString();
        securityCode = in.readString();
        // Read in the same sequence writeToParcel writes; storeLocally is true only when the
        // stored int is exactly 1.
        storeLocally = in.readInt() == 1;
        userId = in.readString();
        cardName = in.readString();
    }

    /**
     * Reads userId at call time, so a value set after construction is the one sent.
     */
    public final TokenCreateRequest.TokenCreateData toCardRequest() {
        return new TokenCreateRequest.TokenCreateData(
                new TokenCreateRequest.CardData(cardNumber, expiryDate,
                        holderName, securityCode),
                userId, storeLocally);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CreateCardRequestModel that = (CreateCardRequestModel) o;
        // Compares all seven fields, security code included; hashCode uses the same set, so equal
        // models hash equally.
        return Objects.equal(expiryDate, that.expiryDate) &&
                Objects.equal(cardNumber, that.cardNumber) &&
                Objects.equal(holderName, that.holderName) &&
                Objects.equal(securityCode, that.securityCode) &&
                Objects.equal(storeLocally, that.storeLocally) &&
                Objects.equal(userId, that.userId) &&
                Objects.equal(cardName, that.cardName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(expiryDate, cardNumber, holderName, securityCode,
                storeLocally, userId, cardName);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNumber);
        dest.writeString(holderName);
        dest.writeString(expiryDate);
        dest.writeString(securityCode);
        // The flag is stored as 1 or 0, matching the == 1 test on read.
        dest.writeInt(storeLocally ? 1 : 0);
        dest.writeString(userId);
        dest.writeString(cardName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreateCardRequestModel> CREATOR = new Creator<CreateCardRequestModel>() {
        @Override
        public CreateCardRequestModel createFromParcel(Parcel source) {
            return new CreateCardRequestModel(source);
        }

        @Override
        public CreateCardRequestModel[] newArray(int size) {
            return new CreateCardRequestModel[size];
        }
    };

    /**
     * Mutable holder of public fields, with the expiry split into year and month and saveCard
     * defaulting to false; it has no method that builds a model.
     */
    public static final class Builder {
        public String cardNumber;
        public String expirationYear;
        public String expirationMonth;
        public String cardOwner;
        public boolean saveCard = false;
        public String cardAlias;
        public String securityCode;
    }
}
