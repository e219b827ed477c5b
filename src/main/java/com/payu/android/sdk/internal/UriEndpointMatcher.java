package com.payu.android.sdk.internal;

import android.net.Uri;

import com.google.common.base.Preconditions;

public final class UriEndpointMatcher implements UriMatcher {

    private Uri endpoint;

    public UriEndpointMatcher(Uri endpoint) {
        Preconditions.checkNotNull(endpoint);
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
