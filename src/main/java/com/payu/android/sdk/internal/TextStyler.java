/*
 * Base style for single-line labels: vertically centered, padded left and right by MARGIN_BIG,
 * medium text size, white, and cut with an ellipsis at the end.
 */
package com.payu.android.sdk.internal;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public class TextStyler implements Styler<TextView> {

    @Override
    public void apply(TextView view) {
        view.setGravity(Gravity.CENTER_VERTICAL);
        int paddingHorizontal = Dimension.MARGIN_BIG.getPx(view.getContext());
        view.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        view.setTextAppearance(view.getContext(), android.R.style.TextAppearance_Medium);

        // Set after the text appearance, which would otherwise supply its own color.
        view.setTextColor(Color.WHITE);
        view.setMaxLines(1);
        view.setSingleLine();

        view.setEllipsize(TextUtils.TruncateAt.END);
    }
}
