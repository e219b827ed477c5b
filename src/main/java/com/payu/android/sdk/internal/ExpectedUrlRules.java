package com.payu.android.sdk.internal;

import android.net.Uri;

/**
 * The authorization succeeds on reaching the success address.
 */
public final class ExpectedUrlRules extends UrlRules {

    public ExpectedUrlRules(String successRedirectUrl) {
        add(Outcome.SUCCESS, new UriEndpointMatcher(Uri.parse(successRedirectUrl)));
    }
}
