/*
 * Returns a fixed user identity and answers password resets by e-mail substring: "notexist" and
 * "resetlimit" give failure codes, and anything else succeeds.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.rest.model.user.UserIdentity;

public final class UserAccountProvider implements UserApi {

    @Override
    public UserIdentity getUserIdentity() {
        return new UserIdentity("user@shop.pl", "1234");
    }

    @Override
    public PasswordResetResponse resetPassword(PasswordResetBody request) {
        // The checks run in order, so an e-mail containing both substrings reports the not-exist
        // error.
        if (request.email.contains("notexist")) {
            return new PasswordResetResponse(false, "user.error.not.exist");
        }
        if (request.email.contains("resetlimit")) {
            return new PasswordResetResponse(false, "password.reset.limit.exceed");
        }
        return new PasswordResetResponse(true, null);
    }
}
