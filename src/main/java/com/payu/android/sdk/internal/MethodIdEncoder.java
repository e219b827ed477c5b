/*
 * Turns a merchant token into the hashed id stored as the selected method, so the raw token is not
 * saved.
 */
package com.payu.android.sdk.internal;

public final class MethodIdEncoder {
    public static String encode(String sourceToken) {
        return HashFunctions.tokenHash().hashString(sourceToken, CharsetConstants.HASH_CHARSET).toString();
    }
}
