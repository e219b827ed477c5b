/*
 * Holds the state for one loader arc animation. Each call to advance() moves progress forward by
 * 0.04, up to a cap of 1, runs it through the interpolator, and maps the result to a stroke width
 * between minWidth and maxWidth. With a linear interpolator the first call gives progress 0.04 and
 * width 5 + 7 × 0.04 = 5.28, and after about 25 calls progress stays at 1 and the width stays at
 * 12.
 */
package com.payu.android.sdk.internal;

import android.view.animation.Interpolator;

public final class LoaderAnimation {
    private float progressStep;
    private Interpolator interpolator;

    public boolean clockwise = true;
    public float startValue = 0;
    public float endValue = 0;
    public float progress = 0;
    public int startAngle = 270;
    public int arcLength = 10;
    public int minWidth = 5;
    private int maxWidth = 12;

    public LoaderAnimation(int startAngle, int arcSpanInDegrees, int minWidth, int maxWidth, float animationDurationInSeconds, Interpolator interpolator) {
        this.interpolator = interpolator;
        progressStep = 0.04f;
    }

    public float getDelta() {
        // Start minus end; with both at their defaults this is 0.
        return startValue - endValue;
    }

    public float advance() {
        // Min clamps progress at 1, so once there every further call returns the width for an
        // interpolation of 1.
        if (progress < 1) {
            progress = Math.min(progress + progressStep, 1);
        }

        float f = interpolator.getInterpolation(progress);

        return minWidth + (maxWidth - minWidth) * f;
    }
}
