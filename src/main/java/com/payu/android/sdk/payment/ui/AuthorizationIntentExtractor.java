/*
 * Reads back the two extras that AuthorizationActivity.startAuthorization puts on its intent.
 * These are the change-payment-method flag, which is false when absent, and the parcelable
 * authorization event.
 */
package com.payu.android.sdk.payment.ui;

import android.content.Intent;

import com.payu.android.sdk.internal.payment.authorization.event.AuthorizationEvent;

public class AuthorizationIntentExtractor {

    private final Intent intent;

    public AuthorizationIntentExtractor(Intent intent) {
        this.intent = intent;
    }

    public boolean canChangePaymentMethod(){
        return intent.getBooleanExtra(AuthorizationActivity.EXTRA_AUTH_CAN_CHANGE_PAYMENTMETHOD, false);
    }

    public AuthorizationEvent getAuthorizationEvent(){
        return intent.getParcelableExtra(AuthorizationActivity.EXTRA_AUTHORIZATION_EVENT);
    }
}
