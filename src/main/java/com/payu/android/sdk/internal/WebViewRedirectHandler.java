/*
 * Opens an authorization redirect by loading its URI with a GET in the view's web view, after
 * clearing the web view's remembered SSL decisions.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.event.AuthorizationDetails;

public final class WebViewRedirectHandler implements RedirectHandler {

    @Override
    public final void handle(AuthorizationView authorizationView, AuthorizationDetails authorizationDetails) {
        String redirectUri = authorizationDetails.redirectUri.orNull();
        // When StringUtils.isEmpty accepts the URI (an absent one arrives as null), authorization
        // finishes with ERROR and nothing is loaded. If no listener is set, the no-op listener
        // takes the result.
        if (StringUtils.isEmpty(redirectUri)) {
            AuthorizationView.AuthorizationListener listener = authorizationView.authorizationListener
                    .or(AuthorizationView.AuthorizationListener.NO_OP);
            listener.onAuthorizationFinished(BrowserIntentHelper.AuthorizationResult.ERROR);
            return;
        }
        authorizationView.webView.clearSslPreferences();
        authorizationView.webView.loadUrl(redirectUri);
    }
}
