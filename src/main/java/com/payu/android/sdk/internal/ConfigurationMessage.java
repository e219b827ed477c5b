package com.payu.android.sdk.internal;

import com.payu.android.sdk.androidpay.model.AndroidPayConfigurationParcelable;

/**
 * Carries the Android Pay configuration fetched for the host app.
 */
public final class ConfigurationMessage {

    public final AndroidPayConfigurationParcelable configuration;

    public ConfigurationMessage(AndroidPayConfigurationParcelable configuration) {
        this.configuration = configuration;
    }
}
