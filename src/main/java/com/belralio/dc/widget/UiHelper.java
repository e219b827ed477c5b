package com.belralio.dc.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Registers and removes broadcast receivers on a context for a list of actions.
 */
public class UiHelper {

    public static void RegistBroadCast(Context context, BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        context.registerReceiver(receiver, filter);
    }

    public static void UnRegistBroadCast(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }
}
