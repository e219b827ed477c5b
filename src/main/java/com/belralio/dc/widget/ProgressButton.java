/*
 * A centered TextView styled as a button. Its onDraw first paints a colorAccent rectangle from the
 * left edge, as wide as progress percent of the view, then draws the text over it. Callers set the
 * value with setProgress and call refresh() to see it, because setProgress does not redraw.
 */
package com.belralio.dc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belralio.dc.R;

/**
 * A button that fills from the left with its progress (0 to 100) behind its text.
 */
public class ProgressButton extends TextView {

    public interface OnProgressButtonClickListener {
        void onClickListener();
    }

    private final Paint paint = new Paint();
    private int progress;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.text_light));
        setBackgroundResource(R.drawable.btn_text_bg);
        paint.setColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Stored as given with no clamping, so a value over 100 asks for a rectangle wider than the
     * view.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void refresh() {
        invalidate();
    }

    /**
     * Replaces any click listener set before, and a null listener makes the click throw when
     * invoked.
     */
    public void setOnProgressButtonClickListener(final OnProgressButtonClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super.onDraw so the text lands on top. For example, width 200 at progress
        // 30 fills x from 0 to 60; dividing by 100f keeps the fraction, where integer division
        // would give 0 below 100.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        super.onDraw(canvas);
    }
}
