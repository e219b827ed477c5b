/*
 * Turns a state applied by the state machine into the screen callback: RESUMED calls onResume,
 * PAUSED calls onPause, and CREATED calls nothing.
 */
package com.payu.android.sdk.internal;

public final class LifecycleStateDispatcher implements LifecycleStateVisitor<Void> {

    private BaseScreen screen;

    public LifecycleStateDispatcher(BaseScreen screen) {
        this.screen = screen;
    }

    @Override
    public final Void visitResumed() {
        screen.onResume();
        return null;
    }

    @Override
    public final Void visitPaused() {
        screen.onPause();
        return null;
    }

    @Override
    public final Void visitCreated() {
        return null;
    }
}
