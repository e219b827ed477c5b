/*
 * Row wrapper with two stacked layers. The front is added last, so it draws over the back, and its
 * solid background hides the back until the front is slid away.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class SwipeItemLayout extends FrameLayout {

    ViewGroup frontView;
    ViewGroup backView;

    SwipeItemLayout(Context context) {
        super(context);

        frontView = new FrameLayout(context);
        backView = new FrameLayout(context);
        frontView.setBackgroundColor(0xfff7f7f7);

        addView(backView);
        addView(frontView);
    }

}
