/*
 * Public, mutable holder for one SystemTimeClock, which is set at construction.
 */
package com.payu.android.sdk.internal;

public final class ConfigHolder {

    public ConfigHolder(SystemTimeClock config) {
        this.config = config;
    }

    public SystemTimeClock config;
}
