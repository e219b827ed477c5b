/*
 * Turns off the long-press and context-menu actions on a TextView.
 */
package com.payu.android.sdk.internal;

import android.view.ContextMenu;
import android.view.View;
import android.widget.TextView;

public final class ContextMenuConfigurer implements TextViewConfigurer {

    @Override
    public final void configure(TextView textView) {
        // Returning true from the listener consumes the long click, so the view's default
        // long-press handling does not run.
        textView.setOnLongClickListener(new ConsumeLongClick());
        textView.setOnCreateContextMenuListener(new ClearContextMenu());
    }

    final class ConsumeLongClick implements View.OnLongClickListener {

        @Override
        public final boolean onLongClick(View v) {
            return true;
        }

    }

    final class ClearContextMenu implements View.OnCreateContextMenuListener {

        @Override
        public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // Clearing leaves the menu empty, whatever items were added before this listener ran.
            menu.clear();
        }

    }

}
