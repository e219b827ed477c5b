package com.payu.android.sdk.internal;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a password reset request.
 */
public final class PasswordResetBody {

    @SerializedName("email")
    public final String email;

    public PasswordResetBody(String email) {
        this.email = email;
    }
}
