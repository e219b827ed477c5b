/*
 * Holds a PackageManager in a public, mutable field, so it can be passed around as one object.
 */
package com.payu.android.sdk.internal;

import android.content.pm.PackageManager;

public final class PackageManagerHolder {
    public PackageManager packageManager;

    public PackageManagerHolder(PackageManager packageManager) {
        this.packageManager = packageManager;
    }
}
