/*
 * A ScrollView holding one child sized to match it, with fill-viewport on so that short content is
 * stretched to the visible height.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * This view always fills its viewport with content even when the content is too small.
 */
public final class FillScrollView extends ScrollView {
    public FillScrollView(final Context context) {
        super(context);
    }

    public FillScrollView(final Context context, final View contentView) {
        super(context);
        addFillingChild(contentView);
    }

    public void showView(final View contentView) {
        // ScrollView accepts only one direct child, so the old content has to go before the new
        // one is added.
        removeAllViews();
        addFillingChild(contentView);
    }

    private void addFillingChild(final View contentView) {
        ViewGroup.LayoutParams cfg = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setFillViewport(true);
        addView(contentView, cfg);
    }
}
