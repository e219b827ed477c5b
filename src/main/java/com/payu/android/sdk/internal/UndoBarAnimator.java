/*
 * Fades the undo bar in or out with the view's single property animator. Each call cancels the
 * running fade first, so the latest request takes effect.
 */
package com.payu.android.sdk.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

final class UndoBarAnimator {
    final ViewPropertyAnimator viewAnimator;

    UndoBarAnimator(final View undoBar) {
        this.viewAnimator = undoBar.animate();
    }

    void show(long duration) {
        viewAnimator.cancel();
        // Setting the listener to null keeps an earlier hide's callback from running after this
        // show.
        viewAnimator.alpha(1).setDuration(duration).setListener(null);
    }

    void hide(long duration, final Animator.AnimatorListener listener) {
        viewAnimator.cancel();
        viewAnimator.alpha(0).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The caller's listener receives null instead of the animation object.
                listener.onAnimationEnd(null);
            }
        });
    }
}
