package com.payu.android.sdk.internal;

import android.content.Context;

/**
 * Holds the screen whose Context DaggerBaseSdkComponent provides.
 */
public final class BaseSdkModule {

    final Context context;

    public BaseSdkModule(Context context) {
        this.context = context;
    }
}
