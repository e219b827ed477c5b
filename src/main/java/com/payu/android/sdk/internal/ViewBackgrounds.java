/*
 * Sets a view's background through setBackground above Jelly Bean and through
 * setBackgroundDrawable otherwise, after rejecting a null view with IllegalArgumentException.
 */
package com.payu.android.sdk.internal;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.google.common.base.Preconditions;

public final class ViewBackgrounds {
    public static void setBackground(View view, Drawable drawable) {
        Preconditions.checkArgument(view != null, "View cannot be null");

        int setBackgroundMinSdkVersion = Build.VERSION_CODES.JELLY_BEAN;
        // The strict comparison sends Jelly Bean itself down the setBackgroundDrawable path.
        if (Build.VERSION.SDK_INT > setBackgroundMinSdkVersion) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }


    }
}
