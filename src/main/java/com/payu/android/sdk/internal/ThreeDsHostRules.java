package com.payu.android.sdk.internal;

import android.net.Uri;

import java.util.Collections;

/**
 * Pages of a 3-D Secure authorization may load from any secure host and from the host of the
 * success address.
 */
public final class ThreeDsHostRules extends UrlRules {

    public ThreeDsHostRules(String successRedirectUrl) {
        add(Outcome.LOAD, SECURE);
        add(Outcome.LOAD, new HostListMatcher(Collections.singletonList(Uri.parse(successRedirectUrl).getHost())));
    }
}
