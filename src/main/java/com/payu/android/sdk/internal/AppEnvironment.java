/*
 * Bundles the Android context, its resource configuration and the shared preferences into one
 * object whose public mutable fields are set by the constructor without null checks.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

public final class AppEnvironment {

    public Context context;

    public Configuration configuration;

    public SharedPreferences preferences;

    public AppEnvironment(Context context, Configuration configuration, SharedPreferences preferences) {
        this.context = context;
        this.configuration = configuration;
        this.preferences = preferences;
    }
}
