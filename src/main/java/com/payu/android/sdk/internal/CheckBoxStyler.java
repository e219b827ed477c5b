/*
 * Gives a CheckBox black text sized from Dimension.CHECK_BOX_FONT_SIZE.
 */
package com.payu.android.sdk.internal;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.CheckBox;

public final class CheckBoxStyler implements Styler<CheckBox> {

    @Override
    public final void apply(CheckBox checkBox) {
        applyStyle(checkBox);
    }

    /**
     * Static, so callers can style a check box without creating a styler.
     */
    public static void applyStyle(CheckBox checkBox) {
        checkBox.setTextColor(Color.BLACK);
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, Dimension.CHECK_BOX_FONT_SIZE.get());
    }

}
