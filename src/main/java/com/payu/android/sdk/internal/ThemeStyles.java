/*
 * Pair of theme resource ids, one for light full-screen activities and one for dialogs, with one
 * implementation per platform theme family.
 */
package com.payu.android.sdk.internal;

public interface ThemeStyles {

    int getLightTheme();

    int getDialogTheme();

}
