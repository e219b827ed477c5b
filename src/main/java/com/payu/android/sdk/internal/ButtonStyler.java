/*
 * Styles a Button with a background from the DrawableFactory, white sans-serif text sized from
 * Dimension.CONTENT_TEXT_SIZE, and all-caps labels where the platform supports it.
 */
package com.payu.android.sdk.internal;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.widget.Button;

public final class ButtonStyler implements Styler<Button> {

    private final DrawableFactory factory;

    public ButtonStyler(DrawableFactory factory) {
        this.factory = factory;
    }

    @Override
    public final void apply(Button button) {
        // The background is built from each button's own context, so every button gets its own
        // drawable.
        ViewBackgrounds.setBackground(button, this.factory.createButtonBackground(button.getContext()));
        button.setTextColor(Color.WHITE);
        new FontDefaults();
        button.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, Dimension.CONTENT_TEXT_SIZE.get());
        // setAllCaps exists only from API 14, so older devices keep mixed-case labels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            button.setAllCaps(true);
        }
    }
}
