package com.payu.android.sdk.internal;

import android.view.MenuItem;

/**
 * Sets how a menu item shows in the action bar (MenuItem.SHOW_AS_ACTION_* flags); apply does the
 * same.
 */
public final class MenuItemStyler {

    public static void setShowAsAction(MenuItem item, int showAsAction) {
        item.setShowAsAction(showAsAction);
    }

    public static void apply(MenuItem item, int showAsAction) {
        setShowAsAction(item, showAsAction);
    }
}
