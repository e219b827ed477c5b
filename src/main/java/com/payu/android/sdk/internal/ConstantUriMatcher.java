/*
 * Answers every URI with the same fixed boolean.
 */
package com.payu.android.sdk.internal;

import android.net.Uri;

public final class ConstantUriMatcher implements UriMatcher {

    private boolean result;

    public ConstantUriMatcher(boolean result) {
        this.result = result;
    }

    /**
     * Gives a matcher that rejects every URI, null included.
     */
    public static ConstantUriMatcher never() {
        return new ConstantUriMatcher(false);
    }

    @Override
    public final boolean matches(Uri uri) {
        return result;
    }

}
