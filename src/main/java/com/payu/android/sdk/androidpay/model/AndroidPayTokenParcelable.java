/*
 * Carries three strings through an Android Parcel: writeToParcel writes clientId, clientSecret and
 * merchantPosId in that order, and CREATOR reads them back in the same order into the constructor,
 * so the two sequences must always change together.
 */
package com.payu.android.sdk.androidpay.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The client credentials an Android Pay payment is made with.
 */
public class AndroidPayTokenParcelable implements Parcelable {

    public final String clientId;
    public final String clientSecret;
    public final String merchantPosId;

    public AndroidPayTokenParcelable(String clientId, String clientSecret, String merchantPosId) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.merchantPosId = merchantPosId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(clientId);
        parcel.writeString(clientSecret);
        parcel.writeString(merchantPosId);
    }

    public static final Creator<AndroidPayTokenParcelable> CREATOR = new Creator<AndroidPayTokenParcelable>() {
        @Override
        public AndroidPayTokenParcelable createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three reads fill clientId,
            // clientSecret and merchantPosId in the order writeToParcel wrote them.
            return new AndroidPayTokenParcelable(in.readString(), in.readString(), in.readString());
        }

        @Override
        public AndroidPayTokenParcelable[] newArray(int size) {
            return new AndroidPayTokenParcelable[size];
        }
    };
}
