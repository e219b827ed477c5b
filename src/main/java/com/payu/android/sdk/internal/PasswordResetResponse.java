/*
 * Gson model of a password reset reply, holding a success flag and a message.
 */
package com.payu.android.sdk.internal;

import com.google.gson.annotations.SerializedName;

public final class PasswordResetResponse {

    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    public PasswordResetResponse (boolean success, String message) {
        this.success = success;
        this.message = message;
    }
    /**
     * Without arguments, both fields start as false and null until Gson fills them.
     */
    public PasswordResetResponse (){}
}
