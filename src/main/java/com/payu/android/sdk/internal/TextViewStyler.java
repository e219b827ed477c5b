package com.payu.android.sdk.internal;

import android.util.TypedValue;
import android.widget.TextView;

public class TextViewStyler implements Styler<TextView> {

    @Override
    public void apply(TextView target) {
        target.setTextSize(TypedValue.COMPLEX_UNIT_SP, Dimension.EDIT_TEXT_FONT_SIZE.get());
        // Opaque gray; the leading 0xFF is full alpha.
        target.setTextColor(0xFF9B9B9B);
    }
}
