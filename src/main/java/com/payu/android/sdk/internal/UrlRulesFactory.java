package com.payu.android.sdk.internal;

import android.net.Uri;

import com.payu.android.sdk.internal.event.AuthorizationDetails;

/**
 * Makes the rules of a pay-by-link authorization: bank pages load from any secure host; the
 * continue or success address ends it as a success, the error address as an error.
 */
public final class UrlRulesFactory {

    public UrlRules createPayByLinkRules(AuthorizationDetails details) {
        UrlRules rules = new UrlRules();
        if (details.errorRedirectUrl.isPresent()) {
            rules.add(UrlRules.Outcome.ERROR, new UriEndpointMatcher(Uri.parse(details.errorRedirectUrl.get())));
        }
        if (details.successRedirectUrl.isPresent()) {
            rules.add(UrlRules.Outcome.SUCCESS, new UriEndpointMatcher(Uri.parse(details.successRedirectUrl.get())));
        }
        if (details.continueUrl.isPresent()) {
            rules.add(UrlRules.Outcome.SUCCESS, new UriEndpointMatcher(Uri.parse(details.continueUrl.get())));
        }
        return rules.add(UrlRules.Outcome.LOAD, UrlRules.SECURE);
    }
}
