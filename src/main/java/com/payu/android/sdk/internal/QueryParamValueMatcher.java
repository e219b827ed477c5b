/*
 * Matches a URI whose named query parameter has one exact value.
 */
package com.payu.android.sdk.internal;

import android.net.Uri;

import com.google.common.base.Objects;

public final class QueryParamValueMatcher implements UriMatcher {

    private final QueryParam param;

    public QueryParamValueMatcher(QueryParam param) {
        this.param = param;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final QueryParamValueMatcher other = (QueryParamValueMatcher) obj;
        // Equality goes through QueryParam.equals, so both name and value must agree.
        return Objects.equal(this.param, other.param);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(param);
    }

    @Override
    public final boolean matches(Uri uri) {
        // getQueryParameter returns the first value, so with "?status=ok&status=fail" only "ok" is
        // compared.
        final String uriValue = uri.getQueryParameter(param.name);
        // Calling equals on the expected value makes a missing parameter, which gives null, a
        // non-match.
        return param.value.equals(uriValue);
    }
}
