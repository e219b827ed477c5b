/*
 * Reports the Android release string from Build.VERSION.RELEASE, read on every call, as an
 * always-enabled header.
 */
package com.payu.android.sdk.internal;

import android.os.Build;

public final class OsVersionHeader implements HeaderProvider {
    @Override
    public String getHeaderName() {
        return "X-OS-Ver";
    }

    @Override
    public String getHeaderValue() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }


}
