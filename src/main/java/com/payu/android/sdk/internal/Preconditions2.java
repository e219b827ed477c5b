package com.payu.android.sdk.internal;

/**
 * Preconditions under the name some callers use.
 */
public final class Preconditions2 extends Preconditions {

    /**
     * Login credentials need both the user name and the password.
     */
    public static void validate(StringPair credentials) {
        checkNotNull(credentials.first, "User name is required");
        checkNotNull(credentials.second, "Password is required");
    }
}
