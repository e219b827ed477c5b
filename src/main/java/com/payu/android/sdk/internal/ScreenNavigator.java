/*
 * Switches a ViewAnimator between section screens and drives their lifecycle through
 * LifecycleStateMachine. On a section's first visit its screen is added to the container and given
 * onCreateContent, and its child index is remembered. On each switch the outgoing screen is saved
 * and paused, and the incoming one is restored from its saved bundle, resumed and then displayed.
 * container, titleSetter and menuInvalidator are public and may be null, in which case their steps
 * are skipped.
 */
package com.payu.android.sdk.internal;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import com.google.common.base.Preconditions;

import java.util.HashMap;

public final class ScreenNavigator {

    private final ObjectMap<SectionType, Integer> childIndexes = CollectionsFactory.create();
    private LifecycleStateMachine stateMachine;
    public TitleSetter titleSetter;
    public SectionType currentState;
    private final ObjectTriple screenFactory;
    public final SectionType initialState;
    public MenuInvalidator menuInvalidator;
    public HashMap<SectionType, Bundle> savedBundles = CollectionsFactory.create();
    public ViewAnimator container;

    public ScreenNavigator(LifecycleStateMachine stateMachine, ObjectTriple screenFactory, SectionType initialState) {
        this.stateMachine = stateMachine;
        this.screenFactory = screenFactory;
        this.initialState = initialState;
    }

    public final SectionType getCurrentState() {
        // Before the first navigateTo, initialState is reported as current even though
        // currentState is still null.
        return this.currentState != null ? this.currentState : this.initialState;
    }

    public final void navigateTo(SectionType nextState) {
        Preconditions.checkArgument(nextState != null, "Target state cannot be null");
        // Navigating to the section already shown does nothing.
        if (nextState != this.currentState) {
            BaseScreen nextScreen = nextState.accept(this.screenFactory);
            if (this.container != null) {
                if (!this.childIndexes.containsKey(nextState)) {
                    // The new screen's index is the child count before adding it; for example,
                    // with two screens already added the third gets index 2.
                    int index = this.container.getChildCount();
                    this.container.addView(nextScreen, new FrameLayout.LayoutParams(-1, -1));
                    nextScreen.onCreateContent();
                    this.childIndexes.put(nextState, Integer.valueOf(index));
                }
                if (this.titleSetter != null) {
                    this.titleSetter.setTitle(nextScreen.getTitle().orNull());
                }

                // The outgoing screen is saved and paused before the incoming one is restored and
                // resumed.
                this.saveCurrentState();
                this.restoreState(nextState);
                this.container.setDisplayedChild(this.childIndexes.get(nextState).intValue());
            }

            // Updated even when container is null, so later navigations and getCurrentState see
            // the new section although no view was shown.
            this.currentState = nextState;
            if (this.menuInvalidator != null) {
                this.menuInvalidator.invalidateMenu();
            }

        }
    }

    public final Optional<BaseScreen> getCurrentScreen() {
        SectionType state = this.getCurrentState();
        return state != null ? Optional.of(state.accept(this.screenFactory)) : Optional.absent();
    }

    public final void saveCurrentState() {
        // Saves only while the current screen is RESUMED, the one state that allows PAUSED, so a
        // second save without a resume neither overwrites the bundle nor throws.
        if (this.currentState != null && this.stateMachine.canChangeState(this.currentState, LifecycleState.PAUSED)) {
            this.savedBundles.put(this.currentState, this.currentState.accept(this.screenFactory).saveState());
            this.stateMachine.changeState(this.currentState, LifecycleState.PAUSED);
        }

    }

    public final void restoreState(SectionType nextState) {
        Bundle bundle = this.savedBundles.get(nextState);
        if (bundle != null) {
            nextState.accept(this.screenFactory).restoreState(bundle);
        }

        // A screen already RESUMED is left as it is, which avoids the exception changeState would
        // throw.
        if (this.stateMachine.canChangeState(nextState, LifecycleState.RESUMED)) {
            this.stateMachine.changeState(nextState, LifecycleState.RESUMED);
        }

    }
}
