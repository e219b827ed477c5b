package com.payu.android.sdk.internal;

/**
 * Decides whether a screen may move from its current state to the visited target: RESUMED is
 * reachable from CREATED or PAUSED, PAUSED only from RESUMED, and CREATED from no state.
 */
public final class TransitionValidator implements LifecycleStateVisitor<Boolean> {

    private LifecycleState currentState;

    @Override
    public final Boolean visitCreated() {
        return Boolean.valueOf(false);
    }

    @Override
    public final Boolean visitPaused() {
        return Boolean.valueOf(this.currentState.equals(LifecycleState.RESUMED));
    }

    @Override
    public final Boolean visitResumed() {
        return Boolean.valueOf(this.currentState.equals(LifecycleState.CREATED) || this.currentState.equals(LifecycleState.PAUSED));
    }

    public TransitionValidator(LifecycleState currentState) {
        this.currentState = currentState;
    }
}
