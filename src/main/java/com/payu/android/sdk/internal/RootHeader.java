/*
 * Reports whether the device is rooted, asking the detector once and caching the answer so later
 * header requests reuse it.
 */
package com.payu.android.sdk.internal;

public final class RootHeader implements HeaderProvider {

    RootDetector rootChecker;
    private Boolean cachedRoot = null;

    public RootHeader(RootDetector rootChecker) {
        this.rootChecker = rootChecker;
    }

    @Override
    public String getHeaderName() {
        return "X-Root";
    }

    @Override
    public String getHeaderValue() {
        return readRootStatus().toString();
    }

    @Override
    public boolean isEnabled() {
        return readRootStatus() != null;
    }

    private Boolean readRootStatus() {
        // If the detector returns null, nothing is cached, so it is asked again on the next call
        // and the header stays disabled.
        if (cachedRoot == null) {
            cachedRoot = rootChecker.isRooted();
        }

        return cachedRoot;
    }
}
