/*
 * Hostname verifier that first checks the host against a fixed list taken from the given URLs and
 * only then runs the strict certificate-name check. Hosts are extracted once in the constructor,
 * and one StrictHostnameVerifier is shared by all instances.
 */
package com.payu.android.sdk.internal;

import android.net.Uri;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ssl.AbstractVerifier;
import org.apache.http.conn.ssl.StrictHostnameVerifier;

public final class PinnedHostnameVerifier extends AbstractVerifier {
    /**
     * Static and created by the first constructor call, then reused by every later instance.
     */
    private static StrictHostnameVerifier delegate;
    private List<String> allowedHosts;

    public PinnedHostnameVerifier(String... url) {
        // Only the array itself is checked: null or empty entries are skipped later, and a call
        // with no entries leaves a list that rejects every host.
        Preconditions.checkNotNull(url, "Url has to be provided");
        this.allowedHosts = parseHosts(url);
        if (delegate == null) {
            delegate = new StrictHostnameVerifier();
        }
    }

    @Override
    public final void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
        // Only configured hosts are accepted; the strict verifier then checks the certificate names.
        if (allowedHosts.contains(host)) {
            delegate.verify(host, cns, subjectAlts);
        } else {
            // Reached for any host without an exact, case-sensitive match, for example
            // API.example.com when api.example.com was configured.
            throw new SSLPeerUnverifiedException("Host does not match expected value");
        }
    }

    private static List<String> parseHosts(String... url) {
        List<String> hosts = new ArrayList<>(url.length);
        for (int i = 0; i < url.length; i++) {
            if (!StringUtils.isNullOrEmpty(url[i])) {
                String urlI = url[i];
                // Falls back to the raw value when it has no parsable host.
                hosts.add(MoreObjects.firstNonNull(Uri.parse(urlI).getHost(), urlI));
            }
        }
        return hosts;
    }
}
