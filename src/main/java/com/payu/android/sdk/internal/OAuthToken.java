/*
 * Gson model of an OAuth token: access token, creation time, lifetime and refresh token under
 * snake_case JSON keys. OAuthTokenMapper fills it from a server reply with createdAt in seconds,
 * TokenCipher serializes it to JSON before encrypting it, and fromMerchantToken wraps a
 * merchant-supplied token. Equality and hashCode both use all four fields.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.payu.android.sdk.payment.model.MerchantOAuthAccessToken;
import com.google.gson.annotations.SerializedName;

public class OAuthToken {

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("created_at")
    public long createdAt;

    @SerializedName("time_to_live")
    public long timeToLive;

    @SerializedName("refresh_token")
    public String refreshToken;

    /**
     * Leaves every field at its default, so strings are null and numbers are zero.
     */
    public OAuthToken () {
    }

    public OAuthToken (String accessToken, long createdAt, long timeToLive, String refreshToken) {
        this.accessToken = accessToken;
        this.createdAt = createdAt;
        this.timeToLive = timeToLive;
        this.refreshToken = refreshToken;
    }

    public static OAuthToken fromMerchantToken (MerchantOAuthAccessToken merchantToken) {
        // A merchant token carries no timing or refresh data, so createdAt and timeToLive are 0
        // and refreshToken is null.
        return new OAuthToken(merchantToken.getAccessToken(), 0, 0, null);
    }

    @Override
    public boolean equals (Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        OAuthToken that = (OAuthToken) o;

        // The long fields are boxed for Objects.equal, which compares them by value.
        return !(!Objects.equal(this.accessToken, that.accessToken) || !Objects.equal(this.timeToLive,
                that.timeToLive)
                || !Objects.equal(this.createdAt, that.createdAt) || !Objects
                .equal(this.refreshToken, that.refreshToken));
    }

    @Override
    public int hashCode () {
        return Objects.hashCode(this.accessToken, this.timeToLive, this.createdAt, this.refreshToken);
    }

    @Override
    public String toString () {
        // The labels here differ from the JSON keys, so log output does not match the serialized
        // form.
        return MoreObjects.toStringHelper(this).add("mAccessToken", accessToken).add("mTimeToLiveSeconds", timeToLive)
                .add("mCreatedAtSeconds", createdAt).add("mRefreshToken", refreshToken).toString();
    }
}
