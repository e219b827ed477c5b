/*
 * A ShapeDrawable filled with the given colour, shaped as a rectangle with all corners rounded to
 * the dialog-button corner radius in pixels.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;

public final class RoundedDrawable extends ShapeDrawable {

    public RoundedDrawable(Context context, int color) {
        super(createShape(context));
        this.getPaint().setColor(color);
    }

    private static RoundRectShape createShape(Context context) {
        // RoundRectShape takes eight values, an x and a y radius for each corner, so filling all
        // eight gives equal round corners.
        float[] cornerRadii = new float[8];
        Arrays.fill(cornerRadii, Dimension.DIALOG_BUTTON_CORNER_RADIUS.getPx(context));
        // A null inset means there is no inner hole, so the inner radii are ignored and the whole
        // shape is filled.
        return new RoundRectShape(cornerRadii, null, cornerRadii);
    }

}
