package com.payu.android.sdk.internal;

/**
 * Called by ScreenNavigator after each screen change so the options menu can be refreshed.
 */
public interface MenuInvalidator {
    void invalidateMenu();
}
