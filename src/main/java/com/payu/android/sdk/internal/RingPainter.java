/*
 * Sets up the paint and colour cycle for a ring. The constructor needs at least two colours and
 * cycles through them without end via CyclicIterators; currentColor and nextColor take the first
 * two. The paint is a round-capped, anti-aliased stroke whose width is DimensionUtils.toPixels of
 * 9. transitionStep, transitionProgress and blendComponent are public so other code can blend
 * between the two colours.
 */
package com.payu.android.sdk.internal;

import android.content.Context;
import android.graphics.Paint;

import com.google.common.base.Preconditions;

import java.util.Iterator;
import java.util.List;

public final class RingPainter {

    public float transitionStep;
    public int currentColor;
    public int nextColor;

    /**
     * Weighted sum of two channel values, truncated to int and capped at 255. For example,
     * channels 200 and 100 at 0.5 each give 150, while 200 and 200 at 1.0 and 0.5 give 300, which
     * becomes 255.
     */
    public static int blendComponent(float channel1, float channel2, float percent1, float percent2) {
        int retval = (int) (channel1 * percent1 + channel2 * percent2);
        return retval > 255 ? 255 : retval;
    }

    public Paint paint;
    public float transitionProgress = 0;

    public Iterator<Integer> colorIterator;

    public RingPainter(Context context, List<Integer> colors, float speed) {

        // The two next() calls below take currentColor and nextColor from different entries of the
        // list.
        Preconditions.checkArgument(colors.size() >= 2, "At least two colors must be provided");

        this.transitionStep = 0.05f;

        // The cycle never runs out, so code can call next() again each time a transition finishes.
        colorIterator = CyclicIterators.cycle(colors);

        currentColor = colorIterator.next();
        nextColor = colorIterator.next();

        int strokeWidthInPx = DimensionUtils.toPixels(context, 9);

        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // The paint starts in currentColor, the first entry of the list.
        paint.setColor(currentColor);
        paint.setStrokeWidth(strokeWidthInPx);
    }


}
