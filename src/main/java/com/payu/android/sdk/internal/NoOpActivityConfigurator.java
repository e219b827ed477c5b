/*
 * Styler whose apply leaves the activity untouched, returned below Ice Cream Sandwich.
 */
package com.payu.android.sdk.internal;

import android.app.Activity;

final class NoOpActivityConfigurator implements Styler<Activity> {
    @Override
    public void apply(Activity activity) {
    }
}
