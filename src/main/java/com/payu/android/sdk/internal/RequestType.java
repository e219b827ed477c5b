/*
 * Request kinds; TOKEN_CREATE is written to JSON as TokenCreateRequest.
 */
package com.payu.android.sdk.internal;

import com.google.gson.annotations.SerializedName;

public enum RequestType {

    @SerializedName(value = "TokenCreateRequest")
    TOKEN_CREATE(0);

    RequestType(int value) {
    }
}
