package com.payu.android.sdk.internal;

/**
 * Preconditions under the name some callers use; a is checkArgument.
 */
public final class Preconditions2 extends Preconditions {

    public static void a(boolean expression, Object errorMessage) {
        checkArgument(expression, errorMessage);
    }

    /**
     * Login credentials need both the user name and the password.
     */
    public static void validate(StringPair credentials) {
        checkNotNull(credentials.first, "User name is required");
        checkNotNull(credentials.second, "Password is required");
    }
}
