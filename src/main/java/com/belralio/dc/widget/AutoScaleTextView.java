/*
 * A TextView that shrinks its text to fit its inner width, between a minimum size and the size it
 * had when built. Text and width changes both call refitText, which binary-searches a size with a
 * separate Paint and applies it in pixels.
 */
package com.belralio.dc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.belralio.dc.R;

/**
 * 能自动缩放字体的textview
 */
public class AutoScaleTextView extends TextView {

    private float minTextSize;
    private float preferredTextSize;
    private Paint textPaint;

    public AutoScaleTextView(Context context) {
        this(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.autoScaleTextViewStyle);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint = new Paint();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleTextView, defStyle, 0);
        // Index 0 of the AutoScaleTextView styleable; 10 px when not set.
        minTextSize = a.getDimension(0, 10.0f);
        a.recycle();
        // Taken once, here; refitting never changes it, so it stays the upper bound.
        preferredTextSize = getTextSize();
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public void setMinTextSize(float minSize) {
        minTextSize = minSize;
    }

    private void refitText(String text, int textWidth) {
        if (textWidth > 0) {
            if (text == null || text.length() == 0) {
                return;
            }
            int availableWidth = textWidth - getPaddingLeft() - getPaddingRight();
            textPaint.set(this.getPaint());
            // The search narrows local copies of both fields, so each refit starts from the
            // full range and the text can grow back.
            float lo = minTextSize;
            float hi = preferredTextSize;
            // Ends when the range is 0.5 px or less, with lo the largest probed size that fit,
            // else the minimum; e.g. minimum 10, preferred 30: probe 20, and if it fits, probe 25.
            while ((hi - lo) > 0.5) {
                float size = (hi + lo) / 2;
                textPaint.setTextSize(size);
                if (textPaint.measureText(text) >= availableWidth) {
                    hi = size;
                } else {
                    lo = size;
                }
            }
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        // Before layout the width is 0, so refitting waits for onSizeChanged.
        refitText(text.toString(), this.getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            refitText(this.getText().toString(), w);
        }
    }
}
