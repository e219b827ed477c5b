package com.payu.android.sdk.internal;

import android.net.Uri;

/**
 * Gives an address the outcome of the first of its rules that matches it.
 */
public final class PaymentUrlMatcher {

    private final UrlRules rules;

    public PaymentUrlMatcher(UrlRules rules) {
        this.rules = rules;
    }

    public Optional<UrlRules.Outcome> match(Uri uri) {
        for (int i = 0; i < rules.matchers.size(); i++) {
            boolean allMatch = true;
            for (UriMatcher matcher : rules.matchers.get(i)) {
                allMatch &= matcher.matches(uri);
            }
            if (allMatch) {
                return Optional.of(rules.outcomes.get(i));
            }
        }
        return Optional.absent();
    }
}
