/*
 * Styles a TextView compactly: after the base styling, it sets a medium-minus text size, centred
 * gravity, small compound-drawable padding, medium padding on every side, and a single line.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import static com.payu.android.sdk.internal.Dimension.MARGIN_MEDIUM;
import static com.payu.android.sdk.internal.Dimension.MARGIN_SMALL;
import static com.payu.android.sdk.internal.Dimension.MEDIUM_MINUS_TEXT_SIZE;

public final class CompactTextStyle extends TextViewStyler {

    @Override
    public void apply(TextView textView) {
        // Base styling runs first so the settings below override any it set.
        super.apply(textView);
        Context context = textView.getContext();
        final int paddingPx = MARGIN_MEDIUM.getPx(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, MEDIUM_MINUS_TEXT_SIZE.get());
        textView.setGravity(Gravity.CENTER);
        textView.setCompoundDrawablePadding(MARGIN_SMALL.getPx(context));
        // All four sides end up as MARGIN_MEDIUM in pixels.
        textView.setPadding(
                paddingPx, paddingPx,
                MARGIN_MEDIUM.getPx(context), paddingPx
        );
        textView.setMaxLines(1);
    }
}
