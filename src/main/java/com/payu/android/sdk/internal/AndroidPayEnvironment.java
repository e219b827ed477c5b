/*
 * Android Pay environments; Gson maps each constant to the same upper-case JSON string.
 */
package com.payu.android.sdk.internal;

import com.google.gson.annotations.SerializedName;

public enum AndroidPayEnvironment {
    @SerializedName(value = "PROD")
    PROD,
    @SerializedName(value = "TEST")
    TEST,
    @SerializedName(value = "SANDBOX")
    SANDBOX
}
