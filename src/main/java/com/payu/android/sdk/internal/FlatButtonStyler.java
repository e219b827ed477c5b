/*
 * Styles a TextView as a flat button: base TextStyler text, a bold face, and a background that is
 * transparent normally and filled with one fixed color when focused or pressed.
 */
package com.payu.android.sdk.internal;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

public final class FlatButtonStyler extends TextStyler {
    @Override
    public void apply(TextView view) {
        // The base style runs first, so the bold typeface set next overrides the one from the base
        // text appearance.
        super.apply(view);
        view.setTypeface(null, Typeface.BOLD);
        StateDrawables spec = new StateDrawables();
        spec.normal = new ColorDrawable(Color.TRANSPARENT);
        spec.focused = new ColorDrawable(0xff474747);
        spec.pressed = new ColorDrawable(0xff474747);
        ViewBackgrounds.setBackground(view, spec.build());
    }
}
