/*
 * Builds the custom action bar title: a bold white TextView with a shared text size, a fixed
 * numeric id and gravity, showing the given text.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

public final class DefaultTitleViewFactory implements TitleViewFactory {
    @Override
    public View createTitleView(Context context, CharSequence text) {
        TextView titleView = new TextView(context);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setId(15728696);
        // setTextSize(float) reads its value in scaled pixels (sp), so the text follows the user's
        // font scale.
        titleView.setTextSize(Dimension.MEDIUM_TEXT_SIZE.get());
        titleView.setTextColor(Color.WHITE);
        titleView.setText(text);
        titleView.setGravity(19);
        return titleView;
    }
}
