package com.payu.android.merchant.domain.credentials;

import com.payu.android.sdk.internal.StringPair;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Login credentials need both the user name and the password.
 */
public final class CredentialsValidator {

    public static void validate(StringPair credentials) {
        checkNotNull(credentials.first, "User name is required");
        checkNotNull(credentials.second, "Password is required");
    }
}
