/*
 * Offers strong authorization when the result carries a mobile redirect URI and some installed
 * activity can view it; the package manager is reached through the shared BrowserIntentHelper.
 */
package com.payu.android.sdk.internal;

import android.content.Intent;

import com.google.common.base.Strings;
import com.payu.android.sdk.payment.model.OrderPaymentResult;

public final class BrowserAvailabilityStrategy implements AuthorizationFactoryStrategy {
    private BrowserIntentHelper intentResolver;

    public BrowserAvailabilityStrategy(BrowserIntentHelper intentResolver) {
        this.intentResolver = intentResolver;
    }

    @Override
    public final Optional<AuthorizationEventFactory> createFactory(OrderPaymentResult result) {
        return Optional.fromNullable(tryCreateFactory(result));
    }

    /**
     * Returns null when the URI is null or empty or no activity resolves it. createFactory turns
     * that null into absent, so the resolver moves on to the web strategy.
     */
    private AuthorizationEventFactory tryCreateFactory(OrderPaymentResult result) {
        AuthorizationEventFactory eventFactory = null;
        String redirectMobileUri = result.getRedirectMobileUri();
        boolean redirectUrlPresent = !Strings.isNullOrEmpty(redirectMobileUri);
        if (redirectUrlPresent) {
            // Builds an ACTION_VIEW intent for the URI, the form a browser would handle.
            Intent intent = BrowserIntentHelper.createViewIntent(redirectMobileUri);
            // some installed activity can open the redirect URI
            if (intentResolver.packageManager.queryIntentActivities(intent, 0).size() > 0) {
                eventFactory = new StrongAuthorizationFactory();
            }
        }
        return eventFactory;
    }
}
