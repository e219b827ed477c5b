package com.payu.android.sdk.internal;

/**
 * One callback per lifecycle state, invoked through LifecycleState.accept.
 */
public interface LifecycleStateVisitor<T> {
    Object visitCreated();

    Object visitResumed();

    Object visitPaused();
}
