/*
 * Holds an Android Context in a public mutable field for sharing.
 */
package com.payu.android.sdk.internal;

import android.content.Context;

public final class ContextHolder {
    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
