/*
 * Wraps another TextViewConfigurer and also blocks the text-selection action mode on the view.
 */
package com.payu.android.sdk.internal;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public final class SelectionMenuConfigurer implements TextViewConfigurer {

    private TextViewConfigurer handler;

    public SelectionMenuConfigurer(TextViewConfigurer handler) {
        this.handler = handler;
    }

    @Override
    public final void configure(TextView textView) {
        // The wrapped configurer runs first, and the selection callback is installed after it.
        handler.configure(textView);
        textView.setCustomSelectionActionModeCallback(new NoOpActionModeCallback());
    }

    /**
     * Blocks the selection action bar by refusing to create the action mode.
     */
    static final class NoOpActionModeCallback implements ActionMode.Callback {

        @Override
        public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning false from onCreateActionMode stops the action mode from starting, so no
            // selection actions such as copy or paste are shown.
            return false;
        }

        /**
         * These callbacks would only run for a started mode, and none is ever started.
         */
        @Override
        public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public final boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
            return false;
        }

        @Override
        public final void onDestroyActionMode(ActionMode mode) {

        }

    }
}
