/*
 * Matches a URI when its host appears in a fixed list of host names.
 */
package com.payu.android.sdk.internal;

import android.net.Uri;

import com.google.common.base.Objects;

import java.util.List;

public final class HostListMatcher implements UriMatcher {

    private final List<String> hosts;

    public HostListMatcher(List<String> hosts) {
        this.hosts = hosts;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hash depend only on the host list, so two matchers built from equal lists
        // are interchangeable, for example when groups are compared.
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final HostListMatcher other = (HostListMatcher) obj;
        return Objects.equal(hosts, other.hosts);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(hosts);
    }

    @Override
    public final boolean matches(Uri uri) {
        // List.contains compares with equals, so the host must match exactly, letter case
        // included.
        return hosts.contains(uri.getHost());
    }
}
