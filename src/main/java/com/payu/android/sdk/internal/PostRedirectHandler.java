/*
 * Opens an authorization redirect as a POST in the view's web view. The request body is the
 * optional parameter map, encoded by the view's body encoder, and the web view's remembered SSL
 * decisions are cleared first.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.event.AuthorizationDetails;

import java.util.Map;

public final class PostRedirectHandler implements RedirectHandler {

    @Override
    public final void handle(AuthorizationView view, AuthorizationDetails authorizationDetails) {
        String postRedirectUri = authorizationDetails.redirectUri.orNull();
        Map<String, String> postRedirectParams = authorizationDetails.postParameterMap.orNull();

        // When StringUtils.isEmpty accepts the URI (an absent one arrives as null), authorization
        // ends with ERROR. If no listener is set, the no-op listener takes the result.
        if (StringUtils.isEmpty(postRedirectUri)) {
            AuthorizationView.AuthorizationListener listener = view.authorizationListener.or(AuthorizationView.AuthorizationListener.NO_OP);
            listener.onAuthorizationFinished(BrowserIntentHelper.AuthorizationResult.ERROR);
            return;
        }
        view.webView.clearSslPreferences();
        byte[] body = view.bodyEncoder.encode(postRedirectParams);
        view.webView.postUrl(postRedirectUri, body);
    }
}
