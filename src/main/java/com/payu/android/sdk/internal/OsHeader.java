/*
 * Supplies a constant operating-system header naming Android, always enabled and holding no state.
 */
package com.payu.android.sdk.internal;

public final class OsHeader implements HeaderProvider {
    @Override
    public String getHeaderName() {
        return "X-OS";
    }

    @Override
    public String getHeaderValue() {
        return "Android";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }


}
