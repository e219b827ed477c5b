/*
 * Gson model for client settings: the env key maps to an AndroidPayEnvironment and publicKey to a
 * string.
 */
package com.payu.android.sdk.internal;

import com.google.gson.annotations.SerializedName;

public final class ClientSettings {

    @SerializedName(value = "env")
    public AndroidPayEnvironment environment;
    @SerializedName(value = "publicKey")
    public String publicKey;
}
