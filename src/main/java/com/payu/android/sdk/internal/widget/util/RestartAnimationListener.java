package com.payu.android.sdk.internal.widget.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Starts an animation again each time it ends, so it runs until cancelled.
 */
public class RestartAnimationListener extends AnimatorListenerAdapter {

    private boolean cancelled;

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            animation.start();
        }
    }
}
