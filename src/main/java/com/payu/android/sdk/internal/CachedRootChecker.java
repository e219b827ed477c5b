/*
 * Runs the RootDetector checks once and keeps the answer in a static field shared by every
 * instance, so later calls return it directly.
 */
package com.payu.android.sdk.internal;

public final class CachedRootChecker extends RootDetector {

    private static Boolean cachedResult = null;

    @Override
    public boolean isRooted() {
        if (cachedResult == null) {
            cachedResult = super.isRooted();
        }
        return cachedResult;
    }
}
