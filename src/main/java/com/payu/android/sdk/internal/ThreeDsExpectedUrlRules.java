package com.payu.android.sdk.internal;

import android.net.Uri;

/**
 * A 3-D Secure authorization hands over to the CVV step at an address with a refReqId parameter,
 * and ends at the success address: with an error parameter as an error, else as a success.
 */
public final class ThreeDsExpectedUrlRules extends UrlRules {

    public ThreeDsExpectedUrlRules(String successRedirectUrl) {
        UriMatcher successAddress = new UriEndpointMatcher(Uri.parse(successRedirectUrl));
        add(Outcome.CVV, new QueryParamMatcher("refReqId"));
        add(Outcome.ERROR, successAddress, new QueryParamMatcher("error"));
        add(Outcome.SUCCESS, successAddress, new MissingQueryParamMatcher("error"));
    }
}
