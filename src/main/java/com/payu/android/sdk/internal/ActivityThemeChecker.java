/*
 * Reads an activity's manifest theme through the PackageManager and reports whether it is exactly
 * the platform translucent theme.
 */
package com.payu.android.sdk.internal;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

public final class ActivityThemeChecker {

    public Context context;

    public ActivityThemeChecker(Context context) {
        this.context = context;
    }

    public final boolean isTranslucentActivity(Class<? extends Activity> activityClass, int requirement) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ComponentName componentName = new ComponentName(context, activityClass);
            ActivityInfo info = packageManager.getActivityInfo(componentName, 0);

            // Only an exact id match counts, so a custom theme that inherits from
            // Theme_Translucent has a different id and yields false.
            return info.theme == android.R.style.Theme_Translucent;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
