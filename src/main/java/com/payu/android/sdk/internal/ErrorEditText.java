/*
 * An EditText that draws its error message as small text inside its own bottom-right corner.
 * setError builds a StaticLayout of the message, widens the right padding so typed text stays
 * clear of it and marks the view selected. onDraw paints the layout, and any text change clears
 * the error and restores the saved padding.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.EditText;

public class ErrorEditText extends EditText {

    private Optional<CharSequence> error = Optional.absent();
    private Optional<Integer> errorColor = Optional.absent();
    private Optional<Integer> errorTextSize = Optional.absent();

    private StaticLayout errorLayout;
    private int savedPaddingRight;

    public ErrorEditText(final Context context) {
        super(context);
        new ViewDefaults();

        TextViewConfigurer contextMenuConfigurer = new ContextMenuConfigurer();

        if(Build.VERSION.SDK_INT >= 11) {
            // From API 11 the base configurer is passed into a SelectionMenuConfigurer, and that
            // wrapper is what configures the view.
            contextMenuConfigurer = new SelectionMenuConfigurer(contextMenuConfigurer);
        }

        contextMenuConfigurer.configure(this);
    }

    @Override
    public CharSequence getError() {
        return error.orNull();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setError(final CharSequence error) {
        if (getError() != null) {
            // The previous error's padding is undone first; otherwise each call would add another
            // message width to the right padding.
            setRightPadding(savedPaddingRight);
        }

        this.error = Optional.fromNullable(error);

        if (this.error.isPresent()) {
            // save padding
            savedPaddingRight = getPaddingRight();
            // create textpaint
            TextPaint textPaint = new TextPaint();
            textPaint.setDither(true);
            textPaint.setAntiAlias(true);
            // Falls back to 10 sp converted to pixels, for example 20 px at a scaled density of 2.
            textPaint.setTextSize(DimensionUtils.applyDimension(getContext().getResources(),
                    TypedValue.COMPLEX_UNIT_SP, errorTextSize.or(10)));
            textPaint.setColor(errorColor.or(-3145189));
            // create layout
            int width = (int) textPaint.measureText(error, 0, error.length());
            // The layout width equals the measured text width, the same amount that is added to
            // the right padding below.
            errorLayout = new StaticLayout(error, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

            // adjust padding
            int rightPadding = getPaddingRight() + width;
            setRightPadding(rightPadding);
            // The selected state lets a state-list background, such as the one from
            // DrawableFactory.createEditTextBackground, switch its frame.
            setSelected(true);
        } else {
            setSelected(false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.error.isPresent()) {
            canvas.save();

            // Adding the scroll offsets keeps the message fixed to the visible corner, 6 dip from
            // the right and 3 dip from the bottom, while the text scrolls.
            int x = getWidth() - dpToPx(6) - errorLayout.getWidth() + getScrollX();
            int y = getHeight() - errorLayout.getHeight() - dpToPx(3) + getScrollY();

            canvas.translate(x, y);
            errorLayout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);

        // error is null only while the superclass constructor runs, before field initialisers;
        // after that every text change clears the error.
        if (error != null) {
            setError(null);
        }
    }

    private int dpToPx(int dp) {
        return DimensionUtils.toPixels(getContext(), dp);
    }

    private void setRightPadding(int paddingRight) {
        setPadding(getPaddingLeft(), getPaddingTop(), paddingRight, getPaddingBottom());
    }

    /**
     * Each context-menu item id is consumed without calling super, so none of those actions runs.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        // disabled clipboard actions
        return true;
    }

}
