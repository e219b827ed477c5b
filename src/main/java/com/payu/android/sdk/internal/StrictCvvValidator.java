/*
 * Accepts only exactly three digits after trimming: " 123 " passes, while "12", "1234" or blank
 * input fall through to the ofNullable result.
 */
package com.payu.android.sdk.internal;

import static com.payu.android.sdk.internal.Optional.absent;
import static com.payu.android.sdk.internal.Optional.ofNullable;
import static com.payu.android.sdk.internal.StringUtils.nullToEmpty;

public final class StrictCvvValidator implements CvvValidator {

    @Override
    public Optional<String> map(String cvvSerialized) {
        if (nullToEmpty(cvvSerialized).trim().matches("^\\d{3}$")) {
            return absent();
        }
        return ofNullable("");
    }
}
