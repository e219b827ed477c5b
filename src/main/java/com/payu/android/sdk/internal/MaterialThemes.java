/*
 * Supplies the Material light theme with a dark action bar and the Material light dialog without
 * an action bar.
 */
package com.payu.android.sdk.internal;

public final class MaterialThemes implements ThemeStyles {
    @Override
    public final int getLightTheme() {
        return android.R.style.Theme_Material_Light_DarkActionBar;
    }

    @Override
    public final int getDialogTheme() {
        return android.R.style.Theme_Material_Light_Dialog_NoActionBar;
    }
}
