/*
 * Attach to an Animator; each end schedules a restart on the main thread after PAUSE_MILLIS.
 */
package com.payu.android.sdk.internal.widget.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;

/**
 * Starts an animation again a short pause after it ends, so it runs until cancelled.
 */
public class RestartAnimationListener extends AnimatorListenerAdapter {

    private static final long PAUSE_MILLIS = 200;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set on the first cancel and never cleared, so this listener never restarts anything after
     * that.
     */
    private boolean cancelled;

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Android also calls onAnimationEnd after a cancel, so the flag is checked when
                // the delayed run fires.
                if (!cancelled) {
                    animation.start();
                }
            }
        }, PAUSE_MILLIS);
    }
}
