/*
 * Supplies a fixed app-name request header whose value never changes and which is always enabled.
 */
package com.payu.android.sdk.internal;

public final class AppNameHeader implements HeaderProvider {
    @Override
    public String getHeaderName() {
        return "X-App-Name";
    }

    @Override
    public String getHeaderValue() {
        return "SDK";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
