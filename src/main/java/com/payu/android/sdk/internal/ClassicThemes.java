/*
 * Supplies the classic platform light and dialog themes, the fallback that ThemeStylesFactory
 * returns when neither of its matchers matches.
 */
package com.payu.android.sdk.internal;

final class ClassicThemes implements ThemeStyles {
    @Override
    public final int getLightTheme() {
        return android.R.style.Theme_Light;
    }

    @Override
    public final int getDialogTheme() {
        return android.R.style.Theme_Dialog;
    }
}
