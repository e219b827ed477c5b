/*
 * Starts the authorization screen for a payment result. It wraps the package manager in a browser
 * helper, resolves the matching event factory through AuthorizationFactoryResolver, builds the
 * event and hands it to AuthorizationActivity.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.content.pm.PackageManager;

import com.payu.android.sdk.internal.payment.authorization.event.AuthorizationEvent;
import com.payu.android.sdk.payment.model.OrderPaymentResult;
import com.payu.android.sdk.payment.ui.AuthorizationActivity;

public final class AuthorizationStarter implements AuthorizationHandler {
    private PackageManager packageManager;

    public AuthorizationStarter(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    @Override
    public final void handle(Context context, OrderPaymentResult paymentResult) {
        // A new helper and resolver are built on every call, so nothing is cached between
        // payments.
        BrowserIntentHelper browserIntentHelper = new BrowserIntentHelper(
                packageManager
        );
        AuthorizationEventFactory eventFactory = new AuthorizationFactoryResolver(
                browserIntentHelper
        ).resolve(paymentResult);
        AuthorizationEvent paymentEvent = eventFactory.createAuthorizationEvent(paymentResult);

        AuthorizationActivity.startAuthorization(context, false, paymentEvent);
    }
}
