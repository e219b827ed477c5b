/*
 * Holds a query parameter name and its expected value. Both fields are package-private so
 * QueryParamValueMatcher can read them directly.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.Objects;

public final class QueryParam {

    String name;
    String value;

    public QueryParam(String name, String value) {
        this.name = name;
        this.value = value;
    }


    @Override
    public final boolean equals(Object obj) {
        // Equality and hash use both name and value, and Objects.equal lets either field be null.
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final QueryParam other = (QueryParam) obj;
        return Objects.equal(this.name, other.name)
                && Objects.equal(this.value, other.value);
    }

    @Override
    public final int hashCode() {
        // Hashing the same two fields that equals compares keeps equal params in the same hash
        // bucket.
        return Objects.hashCode(new Object[]{this.name, this.value});
    }
}
