/*
 * Holds one process-wide InMemoryPreferences instance, created when GsonHolder is first
 * initialized.
 */
package com.payu.android.sdk.internal;

public final class ServiceLocator {
    public static final class GsonHolder {
        private static final InMemoryPreferences instance = new InMemoryPreferences();

        public static InMemoryPreferences getInstance() {
            return instance;
        }
    }
}
