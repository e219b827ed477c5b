/*
 * Declares cancel and confirm callbacks that each receive the Dialog that raised them.
 */
package com.belralio.dc.listener;

import android.app.Dialog;

public interface DialogListener {
	void onCancl(Dialog dialog);
	void onConfirm(Dialog dialog);
}
