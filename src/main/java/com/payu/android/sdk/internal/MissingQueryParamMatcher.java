/*
 * Matches a URI that lacks a named query parameter. This is the opposite of QueryParamMatcher.
 */
package com.payu.android.sdk.internal;

import android.net.Uri;

import com.google.common.base.Objects;

public final class MissingQueryParamMatcher implements UriMatcher {

    private final String name;

    public MissingQueryParamMatcher(String name) {
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two matchers are equal when they test the same parameter name.
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final MissingQueryParamMatcher other = (MissingQueryParamMatcher) obj;
        return Objects.equal(name, other.name);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.name);
    }

    @Override
    public final boolean matches(Uri uri) {
        // getQueryParameter returns an empty string for a parameter given with no value, so a URI
        // with "?name" counts as having the parameter and does not match.
        return uri.getQueryParameter(name) == null;
    }

}
