/*
 * Matches a URI only when it has no query part at all.
 */
package com.payu.android.sdk.internal;

import android.net.Uri;

public final class NoQueryMatcher implements UriMatcher {

    public NoQueryMatcher() {
    }

    @Override
    public final boolean matches(Uri uri) {
        return uri.getQuery() == null;
    }
}
