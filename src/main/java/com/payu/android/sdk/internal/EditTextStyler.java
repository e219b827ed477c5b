/*
 * Styles a ValidatedEditText with a themed background and fixed padding, then applies the shared
 * TextViewStyler text size and color.
 */
package com.payu.android.sdk.internal;

import android.content.Context;

public final class EditTextStyler implements Styler<ValidatedEditText> {

    private DrawableFactory theme;
    private TextViewStyler textStyler = new TextViewStyler();

    public EditTextStyler(DrawableFactory theme) {
        this.theme = theme;
    }

    @Override
    public final void apply(ValidatedEditText editText) {
        Context context = editText.getContext();
        // The background comes first because setting a background can replace the view's padding
        // with the drawable's own padding.
        ViewBackgrounds.setBackground(editText, this.theme.createEditTextBackground(context));
        final int verticalPadding = Dimension.EDIT_TEXT_VERTICAL_PADDING.getPx(context);
        final int horizontalPadding = Dimension.EDIT_TEXT_HORIZONTAL_PADDING.getPx(context);
        // Both paddings are pixel values from Dimension, and each is used on its two opposite
        // sides.
        editText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        textStyler.apply(editText);
    }

}
