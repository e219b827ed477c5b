/*
 * Collects one drawable per view state and turns them into a StateListDrawable.
 */
package com.payu.android.sdk.internal;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class StateDrawables {

    public Drawable pressed;
    public Drawable focused;
    public Drawable selected;
    public Drawable normal;

    public final StateListDrawable build() {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so selected outranks pressed and
        // focused, and the empty set, which matches any state, must come last.
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{android.R.attr.state_focused}, focused);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }
}
