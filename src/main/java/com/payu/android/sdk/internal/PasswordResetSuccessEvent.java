package com.payu.android.sdk.internal;

/**
 * A password reset link went to this e-mail address.
 */
public final class PasswordResetSuccessEvent {

    public final String email;

    public PasswordResetSuccessEvent(String email) {
        this.email = email;
    }
}
