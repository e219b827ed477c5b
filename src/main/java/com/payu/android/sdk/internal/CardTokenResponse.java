/*
 * Gson model of a card tokenization reply: the status from ResponseEnvelope, a nested token with
 * its mask, and a brand image URL.
 */
package com.payu.android.sdk.internal;

import com.google.gson.annotations.SerializedName;

public final class CardTokenResponse extends ResponseEnvelope {

    @SerializedName("data")
    public TokenData data;

    @SerializedName("brandImageUrl")
    public String brandImageUrl;

    /**
     * Returns null instead of throwing when the reply has no data object.
     */
    public final String getToken () {
        return data != null ? data.token : null;
    }

    public static final class TokenData {

        @SerializedName("token")
        public String token;

        @SerializedName("mask")
        public String mask;
    }
}
