/*
 * Converts dp to pixels by the screen density, rounding: 10 dp at density 2.75 gives 27.5 + 0.5,
 * so 28.
 */
package com.belralio.dc.base.utils;

import android.content.Context;

public class UiUtils {

    public static int dipToPx(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
