/*
 * Matches a URI whose path, split at semicolons, begins with one expected piece.
 */
package com.payu.android.sdk.internal;

import android.net.Uri;

import com.google.common.base.Objects;

import java.util.List;

public final class PathSegmentMatcher implements UriMatcher {

    private final String segment;

    public PathSegmentMatcher(String segment) {
        this.segment = segment;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hash use only the expected segment string.
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final PathSegmentMatcher other = (PathSegmentMatcher) obj;
        return Objects.equal(this.segment, other.segment);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.segment);
    }

    @Override
    public final boolean matches(Uri uri) {
        // The path is split by TextSplitter.forSeparator(';'), and the resulting pieces are copied
        // into a list.
        final List<String> pathSegments = CollectionsFactory.toList(TextSplitter.forSeparator(';').split(uri.getPath()).iterator());
        // If the split yields no pieces, the URI is rejected.
        if (pathSegments.isEmpty()) {
            return false;
        }
        // Only the first piece is compared, with String.equals, so the match is exact and
        // case-sensitive. Any later pieces are ignored.
        return pathSegments.get(0).equals(segment);
    }
}
