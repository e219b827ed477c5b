/*
 * Lifecycle states a screen can be in, each calling its matching visitor method, so callers handle
 * each state by passing a visitor instead of switching on the enum.
 */
package com.payu.android.sdk.internal;

public enum LifecycleState {
    CREATED {
        @Override
        public final <T> T accept(LifecycleStateVisitor<T> visitor) {
            return (T) visitor.visitCreated();
        }
    },
    RESUMED {
        @Override
        public final <T> T accept(LifecycleStateVisitor<T> visitor) {
            return (T) visitor.visitResumed();
        }
    },
    PAUSED {
        @Override
        public final <T> T accept(LifecycleStateVisitor<T> visitor) {
            return (T) visitor.visitPaused();
        }
    };

    public abstract <T> T accept(LifecycleStateVisitor<T> visitor);
}
