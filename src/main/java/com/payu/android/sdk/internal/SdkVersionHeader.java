/*
 * Sends the SDK's own version as a constant header, always enabled, independent of the host app.
 */
package com.payu.android.sdk.internal;

public final class SdkVersionHeader implements HeaderProvider {
    @Override
    public String getHeaderName() {
        return "X-App-Ver";
    }

    @Override
    public String getHeaderValue() {
        return "1.8.1";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
