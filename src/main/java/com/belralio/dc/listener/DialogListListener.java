/*
 * Declares cancel and confirm callbacks that each receive the Dialog they came from; onConfirm
 * also passes the chosen list position.
 */
package com.belralio.dc.listener;

import android.app.Dialog;

public interface DialogListListener {
    void onCancl(Dialog dialog);

    void onConfirm(Dialog dialog, int position);
}
