/*
 * Accepts a CVV of exactly three digits after trimming, and also accepts whitespace-only input
 * through the empty alternative of the regex. Anything else falls through to the ofNullable
 * result.
 */
package com.payu.android.sdk.internal;

import static com.payu.android.sdk.internal.Optional.absent;
import static com.payu.android.sdk.internal.Optional.ofNullable;
import static com.payu.android.sdk.internal.StringUtils.nullToEmpty;

public final class OptionalCvvValidator implements CvvValidator {

    @Override
    public Optional<String> map(String cvvSerialized) {
        if (nullToEmpty(cvvSerialized).trim().matches("(^\\d{3}$)|(^$)")) {
            return absent();
        }
        return ofNullable("");
    }
}
