package com.payu.android.sdk.internal;

import android.net.Uri;

import com.google.common.base.Predicate;

/**
 * Binds a URI so matcher collections can be searched with a predicate.
 */
public final class UriPredicate implements Predicate<UriMatcher> {

    private final Uri uri;

    private UriPredicate(Uri uri) {
        this.uri = uri;
    }

    public static UriPredicate of(Uri uri) {
        return new UriPredicate(uri);
    }

    @Override
    public final boolean apply(UriMatcher input) {
        return input.matches(uri);
    }
}
