/*
 * Base view for a screen shown by the navigator: a RelativeLayout with no-op lifecycle, menu and
 * state hooks for subclasses to override, whose view state saving returns what saveState gives.
 */
package com.payu.android.sdk.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.RelativeLayout;

public class BaseScreen extends RelativeLayout {
    public BaseScreen(Context context) {
        super(context);
    }

    public void onCreateContent() {
    }

    public Optional<String> getTitle() {
        return Optional.absent();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onCreateMenu(Menu menu) {
    }

    public void onPrepareMenu(Menu menu) {
    }

    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public Window getActivityWindow() {
        // Assumes the view's context is an Activity; any other context throws ClassCastException
        // here.
        return ((Activity) this.getContext()).getWindow();
    }

    public void restoreState(Bundle bundle) {
    }

    public Bundle saveState() {
        return null;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Null by default, since saveState returns null unless overridden.
        return saveState();
    }
}
