/*
 * A styled alert dialog whose body is a progress bar followed by a text view, built in one
 * LayoutBuilder chain into the dialog layout. Its Builder creates this dialog type and ignores
 * setMessage.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.graphics.Typeface;

import com.payu.android.sdk.internal.view.dialog.progress.LollipopProgressBar;

public final class LoadingDialog extends StyledAlertDialog {

    LoadingDialog(Context context) {
        super(context);
    }

    /**
     * The progress bar is PROGRESS_BAR_SIZE converted to pixels in both width and height; the text
     * view gets a fixed view id, side margins and a text style, but no text here.
     */
    @Override
    public final void buildContent(Context context) {
        (new
                LayoutBuilder(context, dialogLayout)).createCustomView(new
                LollipopProgressBar(this.getContext()), Dimension.PROGRESS_BAR_SIZE.getPx(context), Dimension.PROGRESS_BAR_SIZE.getPx(context))
                .
                addRule(14).setLeftMargin(Dimension.DIALOG_TEXT_MARGIN_SIDE).
                setRightMargin(Dimension.
                DIALOG_TEXT_MARGIN_SIDE).build().createTextView(-1, -2).addRuleToLastView(3).setGravity(1).
                setTopMargin(Dimension.
                MARGIN_MEDIUM).setLeftMargin(Dimension.DIALOG_TEXT_MARGIN_SIDE)
                .setRightMargin(Dimension.
                DIALOG_TEXT_MARGIN_SIDE).setTextSize(Dimension.TITLE_TEXT_SIZE).
                setTypeface(Typeface
                .create("sans-serif", 1)).setTextColor(-1979711488).
                setViewId(15728691)
                .build();
    }

    /**
     * Self-typed builder so that chained calls keep returning the caller's builder type, while
     * createDialog supplies the concrete LoadingDialog.
     */
    public static final class Builder<T extends StyledAlertDialog.StyledDialogBuilder<T>>
            extends StyledDialogBuilder<T> {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public final StyledAlertDialog createDialog(Context context) {
            return new LoadingDialog(context);
        }

        // The loading dialog shows no message text.
        @Override
        public final T setMessage(CharSequence message) {
            return (T) this;
        }
    }
}
