/*
 * Matches a URI that carries a named query parameter, whatever its value.
 */
package com.payu.android.sdk.internal;

import android.net.Uri;

import com.google.common.base.Objects;

public final class QueryParamMatcher implements UriMatcher {

    private final String name;

    public QueryParamMatcher(String name) {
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
        final QueryParamMatcher other = (QueryParamMatcher) obj;
        return Objects.equal(name, other.name);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.name);
    }

    @Override
    public final boolean matches(Uri uri) {
        // A parameter with an empty value still yields a non-null string, so "?name" and "?name="
        // both match.
        return uri.getQueryParameter(name) != null;
    }

}
