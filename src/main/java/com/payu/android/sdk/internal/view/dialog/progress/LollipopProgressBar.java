/*
 * Draws an indeterminate spinner as a single arc whose two ends move at different speeds, while
 * its color fades through a fixed list. A Runnable on this view's handler updates the shared arc
 * and color state every 16 ms and requests a redraw, and onDraw only reads that state. The loop
 * starts when the view is attached and is removed when it is detached. onMeasure sets the stroke
 * width from the view size, and onSizeChanged uses that width to inset the arc's bounds.
 */
package com.payu.android.sdk.internal.view.dialog.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.ProgressBar;

import com.payu.android.sdk.internal.ColorPalette;
import com.payu.android.sdk.internal.LoaderAnimation;
import com.payu.android.sdk.internal.RingPainter;

import java.util.Arrays;
import java.util.List;

/**
 * Widget which provides possibility of presenting a progress in Lollipop style
 */
public class LollipopProgressBar extends ProgressBar {

    private RectF arcBounds;

    private Handler handler;

    /**
     * One frame: one end of the arc moves by minWidth and the other by advance(), and the roles
     * swap when the phase flips, so the sweep returned by getDelta grows or shrinks.
     */
    private Runnable animationTick = new Runnable() {
        @Override
        public void run() {
            LoaderAnimation animation = arcState;
            animation.endValue += animation.clockwise ? animation.minWidth : animation.advance();
            animation.startValue += animation.clockwise ? animation.advance() : animation.minWidth;
            float delta = animation.getDelta();
            // the arc switches between growing and shrinking at its size limits
            if (animation.clockwise && delta >= animation.startAngle || !animation.clockwise && delta < animation.arcLength) {
                // Progress is reset so that the next phase starts from 0.
                animation.progress = 0.0f;
                animation.clockwise = !animation.clockwise;
            }

            RingPainter painter = colorState;
            // A sweep of at most 100 degrees counts as short.
            boolean shortArc = arcState.getDelta() <= 100.0f;
            if (painter.transitionProgress >= 1.0f) {
                // the next color is only taken while the arc is short
                if (shortArc) {
                    painter.transitionProgress = 0.0f;
                    painter.currentColor = painter.nextColor;
                    painter.nextColor = painter.colorIterator.next();
                }
            } else {
                // Until the fade is complete, progress grows by a fixed step on each tick.
                painter.transitionProgress += painter.transitionStep;
            }
            float progress = painter.transitionProgress;
            float remaining = 1.0f - progress;
            // Each channel mixes the current and next colors by remaining and progress, with alpha
            // always opaque, and the result replaces currentColor, so the next tick blends from
            // it.
            painter.currentColor = Color.argb(255,
                    RingPainter.blendComponent(Color.red(painter.currentColor), Color.red(painter.nextColor), remaining, progress),
                    RingPainter.blendComponent(Color.green(painter.currentColor), Color.green(painter.nextColor), remaining, progress),
                    RingPainter.blendComponent(Color.blue(painter.currentColor), Color.blue(painter.nextColor), remaining, progress));
            painter.paint.setColor(painter.currentColor);

            // Reposting itself keeps the loop running every 16 ms until it is removed, and
            // postInvalidate leads to onDraw.
            handler.postDelayed(this, 16);
            LollipopProgressBar.this.postInvalidate();
        }
    };

    private RingPainter colorState;
    private LoaderAnimation arcState;

    public LollipopProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public LollipopProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public LollipopProgressBar(Context context) {
        super(context);
        initialize(context);
    }

    public LollipopProgressBar(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initialize(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The loop runs only while the view is attached.
        handler.post(animationTick);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the callback stops further ticks from updating and invalidating a detached
        // view.
        handler.removeCallbacks(animationTick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The sweep starts at endValue and covers getDelta degrees, and false draws an open arc
        // with no lines to the center.
        canvas.drawArc(arcBounds, arcState.endValue, arcState.getDelta(), false, colorState.paint);
    }

    @Override
    protected void onMeasure(int width, int height) {
        super.onMeasure(width, height);
        int diameter = Math.min(getMeasuredHeight(), getMeasuredWidth());

        // The stroke is 15% of the smaller side, so a 200 by 100 view gets a 15 px stroke.
        colorState.paint.setStrokeWidth((int) (diameter * 0.15f));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        float radius = colorState.paint.getStrokeWidth();
        // Insetting by the stroke width keeps the stroke inside the view, and because layout
        // follows measure, onMeasure has already set that width. A 100 by 100 view with a 15 px
        // stroke gives bounds from 15,15 to 85,85.
        arcBounds = new RectF(radius, radius, width - radius, height - radius);
    }

    private void initialize(Context context) {
        // Handler() binds to the looper of the constructing thread, and that thread runs every
        // tick.
        handler = new Handler();

        List<Integer> colors = Arrays.asList(ColorPalette.BACKGROUND_GRAY, -8015341, -3751161, -5848313);
        colorState = new RingPainter(context, colors, 0.05f);
        arcState = new LoaderAnimation(10, 270, 5, 12, 0.04f, new AccelerateInterpolator(0.5f));
    }

}
