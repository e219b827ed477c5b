/*
 * Builds a base URL of scheme, "://" and host from the stored Uri. Port, path and query are
 * dropped, and a null scheme or host appears as the text "null".
 */
package com.payu.android.sdk.internal;

import android.net.Uri;

public final class UriBase {

    public Uri uri;

    public UriBase(Uri uri) {
        this.uri = uri;
    }

    public final String getBaseUrl() {
        return uri.getScheme() + "://" + uri.getHost();
    }
}
