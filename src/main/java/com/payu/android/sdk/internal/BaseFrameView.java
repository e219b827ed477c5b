/*
 * Caps the width a RelativeLayout measures at maxWidth, and leaves the height and any narrower
 * width untouched.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class BaseFrameView extends RelativeLayout {

    private int maxWidth;
    public BaseFrameView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = View.MeasureSpec.getSize(widthMeasureSpec);

        // A maxWidth of 0 or less turns the cap off. For example, a width spec of 1080 EXACTLY
        // with maxWidth 600 becomes 600 EXACTLY, keeping the parent's mode.
        if (maxWidth > 0 && maxWidth < width) {
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, widthMode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
