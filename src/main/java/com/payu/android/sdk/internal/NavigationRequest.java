package com.payu.android.sdk.internal;

/**
 * The authorization page asks to go to this URL.
 */
public final class NavigationRequest {

    public final String url;

    public NavigationRequest(String url) {
        this.url = url;
    }
}
