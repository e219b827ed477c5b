/*
 * The public, mutable context can be replaced by any holder of the module.
 */
package com.payu.android.sdk.internal;

import android.content.Context;

/**
 * Holds the Context AppComponentImpl provides.
 */
public final class ContextModule {

    public Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
