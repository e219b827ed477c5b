package com.payu.android.sdk.internal;

import android.graphics.Color;

/**
 * Provides colors used in SDK
 */
public final class ColorPalette {

    /**
     * Opaque light gray, every color channel at 230 of 255.
     */
    public static final int BACKGROUND_GRAY = Color.argb(255, 230, 230, 230);

}
