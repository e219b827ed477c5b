/*
 * Carries an email and a merchant POS id as a Gson-named Parcelable. The private Parcel
 * constructor, reached only through CREATOR, reads both strings in the order writeToParcel writes
 * them, email first. Changing one of those orders without the other swaps the fields.
 */
package com.payu.android.sdk.internal.rest.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserIdentity implements Parcelable {
    @SerializedName("email")
    public String email;
    @SerializedName("merchantPosId")
    public String merchantPosId;

    public UserIdentity(String email, String merchantPosId) {
        this.email = email;
        this.merchantPosId = merchantPosId;
    }

    private UserIdentity(Parcel in) {
        this.email = in.readString();
        this.merchantPosId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.email);
        dest.writeString(this.merchantPosId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserIdentity> CREATOR = new Creator<UserIdentity>() {
        @Override
        public UserIdentity createFromParcel(Parcel source) {
            return new UserIdentity(source);
        }

        @Override
        public UserIdentity[] newArray(int size) {
            return new UserIdentity[size];
        }
    };
}
