/*
 * Scales a bitmap to fit the inner height of a TextView while keeping its aspect ratio.
 */
package com.payu.android.sdk.internal;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public final class DrawableScaler {

    public static Drawable createScaledDrawable(TextView textView, Bitmap bitmap, int paddingOffset) {
        final BitmapDrawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
        // Example: view height 100, top and bottom padding 10 each, offset 20 gives height 60; a
        // 40x30 bitmap then scales by 2.0 to a width of 80.
        final int height = textView.getHeight() - textView.getPaddingTop() - textView.getPaddingBottom() - paddingOffset;
        final float scale = height / (float) bitmap.getHeight();
        final int width = (int) (bitmap.getWidth() * scale);
        // The bounds must be set because TextView.setCompoundDrawables draws with the bounds
        // already on the drawable.
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
