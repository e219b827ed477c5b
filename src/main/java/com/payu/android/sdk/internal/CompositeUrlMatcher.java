package com.payu.android.sdk.internal;

import android.net.Uri;

/**
 * Asks every matcher and keeps the strongest outcome (an ending beats loading); absent when no
 * matcher knows the address.
 */
public final class CompositeUrlMatcher {

    private final PaymentUrlMatcher[] matchers;

    public CompositeUrlMatcher(PaymentUrlMatcher... matchers) {
        this.matchers = matchers;
    }

    public Optional<UrlRules.Outcome> match(Uri uri) {
        UrlRules.Outcome best = null;
        for (PaymentUrlMatcher matcher : matchers) {
            UrlRules.Outcome outcome = matcher.match(uri).orNull();
            if (outcome != null && (best == null || outcome.ordinal() < best.ordinal())) {
                best = outcome;
            }
        }
        return Optional.fromNullable(best);
    }
}
