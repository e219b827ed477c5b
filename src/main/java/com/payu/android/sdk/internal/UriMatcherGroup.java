package com.payu.android.sdk.internal;

import android.net.Uri;

import com.google.common.base.Objects;

import java.util.Arrays;
import java.util.List;

public final class UriMatcherGroup implements UriMatcher {

    private List<UriMatcher> matchers;

    public UriMatcherGroup(UriMatcher... matchers) {
        // Arrays.asList wraps the given array as a fixed-size list.
        this.matchers = Arrays.asList(matchers);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final UriMatcherGroup other = (UriMatcherGroup) obj;
        // Groups are equal when their matcher lists hold equal matchers in the same order.
        return Objects.equal(matchers, other.matchers);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(matchers);
    }

    @Override
    public final boolean matches(Uri uri) {
        // Matches when at least one member matcher matches the URI.
        return CollectionUtils.anyMatch(matchers, UriPredicate.of(uri));
    }

}
