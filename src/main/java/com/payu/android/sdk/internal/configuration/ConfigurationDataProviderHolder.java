package com.payu.android.sdk.internal.configuration;

import android.content.Context;

import com.payu.android.sdk.internal.ConfigurationDataProviderImpl;
import com.payu.android.sdk.internal.ContextHolder;
import com.payu.android.sdk.payment.configuration.ConfigurationDataProvider;

/**
 * Keeps the configuration the host app set up through PaymentService; a process that starts
 * without it (a restarted service) reads the app's resources.
 */
public final class ConfigurationDataProviderHolder {

    private static ConfigurationDataProvider instance;

    public static synchronized void setInstance(ConfigurationDataProvider configurationDataProvider) {
        instance = configurationDataProvider;
    }

    public static synchronized ConfigurationDataProvider getInstance(Context context) {
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            instance = new ConfigurationDataProviderImpl(applicationContext.getResources(),
                    new ContextHolder(applicationContext));
        }
        return instance;
    }
}
