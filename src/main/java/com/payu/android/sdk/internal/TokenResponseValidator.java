/*
 * Decides whether a card token reply is usable: each object from the response down to the status
 * code must be present, and the status must report success.
 */
package com.payu.android.sdk.internal;

public final class TokenResponseValidator {

    public static boolean isValid (CardTokenResponse tokenResponse) {
        // The checks run in order, so each dereference comes after its null test.
        return tokenResponse != null &&
                tokenResponse.data != null &&
                tokenResponse.status != null &&
                tokenResponse.status.statusCode != null &&
                tokenResponse.status.statusCode.isSuccess();
    }
}
