/*
 * Converts a value in a given TypedValue unit into whole pixels, using the display metrics of the
 * supplied resources.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public final class DimensionUtils {
    public static int toPixels(final Context context, final int dips) {
        return applyDimension(context.getResources(), TypedValue.COMPLEX_UNIT_DIP, dips);
    }

    static int applyDimension(Resources resources, int unit, int value) {
        // The cast drops the fraction, so 2.75 px becomes 2.
        return (int) TypedValue.applyDimension(unit, value, resources.getDisplayMetrics());
    }
}
