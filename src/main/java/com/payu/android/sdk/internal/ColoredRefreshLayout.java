/*
 * A RefreshLayoutHolder that applies a fixed three-color scheme when it is constructed.
 */
package com.payu.android.sdk.internal;

import android.content.Context;

public class ColoredRefreshLayout extends RefreshLayoutHolder {
    public ColoredRefreshLayout(Context context) {
        super(context);
        setColorSchemeColors(-8015341,
                -3751161, -5848313);
    }
}
