package com.payu.android.sdk.internal;

import android.net.Uri;

public final class QueryParamMatcher implements UriMatcher {

    private final String name;

    public QueryParamMatcher(String name) {
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final QueryParamMatcher other = (QueryParamMatcher) obj;
        // Equal when the parameter names are equal.
        return EqualityHelper.areEqual(name, other.name);
    }

    @Override
    public final int hashCode() {
        return EqualityHelper.hashCodeOf(this.name);
    }

    @Override
    public final boolean matches(Uri uri) {
        // Matches whenever the parameter is present, whatever its value, including empty.
        return uri.getQueryParameter(name) != null;
    }

}
