/*
 * Uses SRC_IN, so the drawable keeps its shape and alpha while every colour becomes the given one.
 */
package com.payu.android.sdk.internal.widget.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Paints a view's background drawable in one colour.
 */
public class BackgroundDrawableColorSetter {

    public void modifyBackgroundDrawableColor(View view, int color) {
        Drawable background = view.getBackground();
        if (background != null) {
            // mutate() keeps drawables shared through a resource from changing colour elsewhere.
            background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
