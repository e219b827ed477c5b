/*
 * An immutable card result that crosses Android component boundaries as a Parcelable.
 * writeToParcel writes the three strings and then the flag, and CREATOR reads them back in that
 * order into the constructor, so both sides must change together.
 */
package com.payu.android.sdk.payment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A card added for a sender: its token, masked number and brand image, and whether it is kept on
 * the device.
 */
public class PUAddCardResult implements Parcelable {

    private final String token;
    private final String maskedNumber;
    private final String brandImageUrl;
    private final boolean storeLocally;

    public PUAddCardResult(String token, String maskedNumber, String brandImageUrl, boolean storeLocally) {
        this.token = token;
        this.maskedNumber = maskedNumber;
        this.brandImageUrl = brandImageUrl;
        this.storeLocally = storeLocally;
    }

    public String getToken() {
        return token;
    }

    public String getMaskedNumber() {
        return maskedNumber;
    }

    public String getBrandImageUrl() {
        return brandImageUrl;
    }

    public boolean isStoreLocally() {
        return storeLocally;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(maskedNumber);
        dest.writeString(brandImageUrl);
        // The flag goes in as an int, 1 for true and 0 for false; reading treats only 1 as true.
        dest.writeInt(storeLocally ? 1 : 0);
    }

    public static final Creator<PUAddCardResult> CREATOR = new Creator<PUAddCardResult>() {
        @Override
        public PUAddCardResult createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads fill token, maskedNumber,
            // brandImageUrl and storeLocally in write order.
            return new PUAddCardResult(in.readString(), in.readString(), in.readString(), in.readInt() == 1);
        }

        @Override
        public PUAddCardResult[] newArray(int size) {
            return new PUAddCardResult[size];
        }
    };
}
