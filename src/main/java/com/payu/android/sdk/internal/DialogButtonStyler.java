/*
 * Gives a Button a fixed dialog-button look: a normal sans-serif typeface, a minimum width and
 * text size taken from Dimension, the background and text colour passed in, and all-caps text
 * where the platform supports it.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.widget.Button;

public final class DialogButtonStyler implements Styler<Button> {

    private Drawable background;
    private Context context;
    private int textColor;
    private FontDefaults textStyle;

    public DialogButtonStyler(Context context, Drawable background, int textColor, FontDefaults textStyle) {
        this.background = background;
        this.context = context;
        this.textColor = textColor;
        this.textStyle = textStyle;
    }

    @Override
    public void apply(Button button) {
        button.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        // The minimum width is converted to pixels through the stored context each time apply
        // runs.
        button.setMinimumWidth(Dimension.DIALOG_BUTTON_MIN_WIDTH.getPx(context));
        ViewBackgrounds.setBackground(button, background);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, Dimension.CONTENT_TEXT_SIZE.get());
        // setAllCaps exists only from API 14, so on older devices the label keeps the case it was
        // given.
        if (Build.VERSION.SDK_INT >= 14) {
            button.setAllCaps(true);
        }
    }

}
