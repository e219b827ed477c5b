package com.payu.android.sdk.internal;

import android.app.Activity;

/**
 * Holds the login screen DaggerLoginActivityComponent builds views for.
 */
public final class LoginActivityModule {

    final Activity activity;

    public LoginActivityModule(Activity activity) {
        this.activity = activity;
    }
}
