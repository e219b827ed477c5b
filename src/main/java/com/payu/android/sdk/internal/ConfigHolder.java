package com.payu.android.sdk.internal;

/**
 * Mutable holder; config may be replaced after construction.
 */
public final class ConfigHolder {

    public ConfigHolder(SystemClock2 config) {
        this.config = config;
    }

    public SystemClock2 config;
}
