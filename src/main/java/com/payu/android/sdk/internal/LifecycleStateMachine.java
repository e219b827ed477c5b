/*
 * Tracks a lifecycle state per section and applies transitions. changeState checks the move with
 * TransitionValidator, records the new state, gets the section's screen from the screen factory
 * and calls the matching hook through LifecycleStateDispatcher. A section with no recorded state
 * counts as CREATED.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.util.EnumMap;

public class LifecycleStateMachine {

    private static final String LOG_TAG = LifecycleStateMachine.class.getSimpleName();
    private EnumMap<SectionType, LifecycleState> stateMap = CollectionsFactory.createEnumMap(SectionType.class);
    private final ObjectTriple screenFactory;

    public LifecycleStateMachine(ObjectTriple screenFactory) {
        this.screenFactory = screenFactory;
    }

    public final boolean canChangeState(SectionType screenType, LifecycleState state) {
        LifecycleState currentState = this.getState(screenType);
        // Visits the target with a validator holding the current state; for example CREATED to
        // RESUMED is allowed, RESUMED to RESUMED is not.
        Boolean result = state.accept(new TransitionValidator(currentState));
        String.format("canChangeState %s -> %s = %s", currentState.name(), state.name(), result.toString());
        return result.booleanValue();
    }

    public final void changeState(SectionType screenType, LifecycleState state) {
        // An illegal move throws IllegalArgumentException before any state is stored or hook
        // called.
        Preconditions.checkArgument(this.canChangeState(screenType, state), String.format("Illegal transition %s -> %s", this.getState(screenType), state));
        this.stateMap.put(screenType, state);
        BaseScreen screen = screenType.accept(this.screenFactory);
        state.accept(new LifecycleStateDispatcher(screen));
    }

    private LifecycleState getState(SectionType screenType) {
        return MoreObjects.firstNonNull(this.stateMap.get(screenType), LifecycleState.CREATED);
    }
}
