/*
 * Holds a resource Configuration in a public field that sharers can read or replace.
 */
package com.payu.android.sdk.internal;

import android.content.res.Configuration;

public final class ConfigurationHolder {

    public Configuration configuration;

    public ConfigurationHolder(Configuration configuration) {
        this.configuration = configuration;
    }
}
