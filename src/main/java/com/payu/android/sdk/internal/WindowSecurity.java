package com.payu.android.sdk.internal;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class WindowSecurity {

    private static final String logTag = WindowSecurity.class.getSimpleName();

    public static void enableSecureFlag(final Window window) {
        // FLAG_SECURE blocks screenshots; it is applied only from Honeycomb onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

}
