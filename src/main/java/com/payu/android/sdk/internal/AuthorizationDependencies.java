/*
 * Bundles the event dispatcher, SDK factory and package manager used for authorization into one
 * holder with public, reassignable fields.
 */
package com.payu.android.sdk.internal;

import android.content.pm.PackageManager;

public final class AuthorizationDependencies {
    public PackageManager packageManager;
    public EventDispatcher eventBus;
    public SdkFactory sessionManager;

    /**
     * The arguments come in a different order from the field declarations: event bus, SDK factory,
     * then package manager.
     */
    public AuthorizationDependencies(EventDispatcher eventBus, SdkFactory sessionManager, PackageManager packageManager) {
        this.eventBus = eventBus;
        this.sessionManager = sessionManager;
        this.packageManager = packageManager;
    }
}
