/*
 * Strategy for sending an authorization view to its redirect target.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.event.AuthorizationDetails;

public interface RedirectHandler {
    void handle(AuthorizationView view, AuthorizationDetails authorizationDetails);
}
