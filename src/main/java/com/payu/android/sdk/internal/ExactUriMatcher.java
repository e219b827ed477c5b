/*
 * Matches only a URI equal to the one given at construction.
 */
package com.payu.android.sdk.internal;

import android.net.Uri;

import com.google.common.base.Preconditions;

public final class ExactUriMatcher implements UriMatcher {

    private Uri uri;

    public ExactUriMatcher(Uri uri) {
        Preconditions.checkNotNull(uri);
        this.uri = uri;
    }

    @Override
    public final boolean matches(Uri uri) {
        // A null argument compares as not equal, so it is never matched.
        return this.uri.equals(uri);
    }
}
