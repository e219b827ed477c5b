/*
 * Supplies the Holo light theme and the Holo light dialog without an action bar, the set
 * ThemeStylesFactory chooses when its Holo matcher matches.
 */
package com.payu.android.sdk.internal;

final class HoloLightThemes implements ThemeStyles {
    @Override
    public final int getLightTheme() {
        return android.R.style.Theme_Holo_Light;
    }

    @Override
    public final int getDialogTheme() {
        return android.R.style.Theme_Holo_Light_Dialog_NoActionBar;
    }
}
