/*
 * Wraps a merchant OAuth access token string. It gives value equality on that string, an emptiness
 * check, and Android parcelling of its single field.
 */
package com.payu.android.sdk.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;
import com.payu.android.sdk.internal.StringUtils;

public class MerchantOAuthAccessToken implements Parcelable {

    private String accessToken;

    public MerchantOAuthAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        MerchantOAuthAccessToken that = (MerchantOAuthAccessToken) object;
        // Two tokens are equal when their strings are equal or both are null.
        return Objects.equal(accessToken, that.accessToken);
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public int hashCode() {
        // Hashes only the string, which matches what equals compares.
        return Objects.hashCode(accessToken);
    }

    /**
     * Validity depends only on StringUtils.isEmpty applied to the stored string. The constructor
     * accepts any value, so an invalid token can still be created and parcelled.
     */
    public boolean isValid() {
        return !StringUtils.isEmpty(accessToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessToken);
    }

    /**
     * Recreates the token through the package-private Parcel constructor, which reads back the one
     * string that writeToParcel wrote.
     */
    public static final Creator<MerchantOAuthAccessToken> CREATOR = new Creator<MerchantOAuthAccessToken>() {
        public MerchantOAuthAccessToken createFromParcel(Parcel source) {
            return new MerchantOAuthAccessToken(source);
        }

        public MerchantOAuthAccessToken[] newArray(int size) {
            return new MerchantOAuthAccessToken[size];
        }
    };

    MerchantOAuthAccessToken(Parcel source) {
        accessToken = source.readString();
    }
}
