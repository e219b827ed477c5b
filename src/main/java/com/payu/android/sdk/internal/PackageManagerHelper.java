package com.payu.android.sdk.internal;

import android.content.pm.PackageManager;

/**
 * Holds the package manager activities are looked up with.
 */
public final class PackageManagerHelper {

    public final PackageManager packageManager;

    public PackageManagerHelper(PackageManager packageManager) {
        this.packageManager = packageManager;
    }
}
