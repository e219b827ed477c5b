/*
 * Parcelable pairing an Android Pay token with the order id it pays for; both fields are final and
 * are set only when read back from a Parcel. The token is written before the order id, and the
 * protected constructor must read them in that order. Equality and hash use both fields through
 * Guava's Objects.
 */
package com.payu.android.sdk.androidpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;

public class AndroidPayPaymentParcelable implements Parcelable {
    public final AndroidPayTokenParcelable token;
    public final String orderId;

    public static final Creator<AndroidPayPaymentParcelable> CREATOR = new Creator<AndroidPayPaymentParcelable>() {
        @Override
        public AndroidPayPaymentParcelable createFromParcel(Parcel in) {
            return new AndroidPayPaymentParcelable(in);
        }

        @Override
        public AndroidPayPaymentParcelable[] newArray(int size) {
            return new AndroidPayPaymentParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The token is nested as its own Parcelable, written with the same flags the caller passed
        // in.
        parcel.writeParcelable(token, i);
        parcel.writeString(orderId);
    }

    protected AndroidPayPaymentParcelable(Parcel parcel) {
        // The token class's loader is needed to recreate the nested Parcelable; a null token
        // written earlier comes back as null.
        token = parcel.readParcelable(AndroidPayTokenParcelable.class.getClassLoader());
        orderId = parcel.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AndroidPayPaymentParcelable that = (AndroidPayPaymentParcelable) o;

        return Objects.equal(token, that.token) &&
                Objects.equal(orderId, that.orderId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(new Object[]{token, orderId});
    }
}
