package com.payu.android.sdk.internal;

import android.net.Uri;

public final class UriEndpointMatcher implements UriMatcher {

    private Uri endpoint;

    public UriEndpointMatcher(Uri endpoint) {
        Preconditions3.checkNotNull(endpoint);
        this.endpoint = endpoint;
    }

    @Override
    public final boolean matches(Uri uri) {
        // Compares host, path and scheme only; query and fragment are ignored.
        return endpoint.getHost().equals(uri.getHost())
                && endpoint.getPath().equals(uri.getPath())
                && endpoint.getScheme().equals(uri.getScheme());
    }
}
