package com.payu.android.sdk.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * What the addresses met during a web authorization mean: each rule gives an outcome to the
 * addresses that all its matchers match; the first matching rule counts.
 */
public class UrlRules {

    /**
     * Earlier outcomes win over later ones when several rule sets match.
     */
    public enum Outcome {
        SUCCESS, ERROR, CVV, LOAD
    }

    /**
     * Addresses on a secure (https) connection.
     */
    static final UriMatcher SECURE = new UriMatcher() {
        @Override
        public boolean matches(android.net.Uri uri) {
            return "https".equals(uri.getScheme());
        }
    };

    final List<UriMatcher[]> matchers = new ArrayList<UriMatcher[]>();
    final List<Outcome> outcomes = new ArrayList<Outcome>();

    final UrlRules add(Outcome outcome, UriMatcher... allOf) {
        matchers.add(allOf);
        outcomes.add(outcome);
        return this;
    }
}
