/*
 * Sends the host app's package name, captured once at construction from the context; isEnabled
 * uses StringUtils.isEmpty to decide whether to leave the header out.
 */
package com.payu.android.sdk.internal;

import android.content.Context;

public final class PackageNameHeader implements HeaderProvider {

    private String packageName;

    public PackageNameHeader(Context context) {
        this.packageName = context.getPackageName();
    }

    @Override
    public String getHeaderName() {
        return "X-Merchant-App-Name";
    }

    @Override
    public String getHeaderValue() {
        return packageName;
    }

    @Override
    public boolean isEnabled() {
        return !StringUtils.isEmpty(packageName);
    }
}
