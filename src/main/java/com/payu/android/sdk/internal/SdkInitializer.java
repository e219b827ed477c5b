package com.payu.android.sdk.internal;

import android.app.Activity;

import com.payu.android.sdk.payment.configuration.IllegalConfigurationException;

/**
 * Checks, before the SDK is used, that the host app's manifest declares the SDK's overlay
 * activities with the platform's translucent theme.
 */
public final class SdkInitializer {

    private final ActivityThemeChecker themeChecker;
    private final DefaultProviderStrategy strategy;

    public SdkInitializer(ActivityThemeChecker themeChecker, DefaultProviderStrategy strategy) {
        this.themeChecker = themeChecker;
        this.strategy = strategy;
    }

    /**
     * Throws IllegalConfigurationException for an activity declared with another theme.
     */
    public void initialize() {
        for (Class<? extends Activity> activity : strategy.getTranslucentActivities()) {
            if (!themeChecker.isTranslucentActivity(activity, 0)) {
                throw new IllegalConfigurationException(activity.getName()
                        + " must be declared with android:theme=\"@android:style/Theme.Translucent\"");
            }
        }
    }
}
