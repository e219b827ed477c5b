/*
 * Reads the ApplicationInfo lazily: each get asks the module's current context, so replacing
 * ContextModule.context later changes what later calls return.
 */
package com.payu.android.sdk.internal;

import android.content.pm.ApplicationInfo;

/**
 * Supplies the ApplicationInfo of the context module's context.
 */
public final class ApplicationInfoSupplier implements Supplier<ApplicationInfo> {

    private final ContextModule contextModule;

    public ApplicationInfoSupplier(ContextModule contextModule) {
        this.contextModule = contextModule;
    }

    @Override
    public ApplicationInfo get() {
        return contextModule.context.getApplicationInfo();
    }
}
