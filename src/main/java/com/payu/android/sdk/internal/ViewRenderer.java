/*
 * Styles the undo bar by giving it a background of one fixed color.
 */
package com.payu.android.sdk.internal;

import android.graphics.drawable.ColorDrawable;

import com.payu.android.sdk.internal.widget.undo.UndoBarView;

public final class ViewRenderer implements Styler<UndoBarView> {
    @Override
    public void apply(UndoBarView view) {
        ViewBackgrounds.setBackground(view, new ColorDrawable(0xff323232));
    }
}
