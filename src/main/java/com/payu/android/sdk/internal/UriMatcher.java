package com.payu.android.sdk.internal;

import android.net.Uri;

public interface UriMatcher {

    /**
     * Returns true when the URI satisfies this matcher's condition.
     */
    boolean matches(Uri uri);

}
