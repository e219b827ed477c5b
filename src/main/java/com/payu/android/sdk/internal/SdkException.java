/*
 * A checked exception carrying a message, with an optional cause for wrapped failures.
 */
package com.payu.android.sdk.internal;

public final class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }

    public SdkException(String message, Exception exception) {
        super(message, exception);
    }
}
