package com.belralio.dc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belralio.dc.utils.Globals;
import com.belralio.dc.utils.UiCommon;

/**
 * Takes what the push service delivers to the app: the device's client id ("clientid"), which
 * the home screen registers with the server (RegistReveiver), and messages ("title", "content",
 * "url"), shown as the app's notification.
 */
public class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_CLIENT_ID = "com.belralio.dc.action.push.clientid";
    public static final String ACTION_MESSAGE = "com.belralio.dc.action.push.message";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_CLIENT_ID.equals(intent.getAction())) {
            Globals.GET_CLIENTID = intent.getStringExtra("clientid");
            context.sendBroadcast(new Intent("com.belralio.dc.action.registdevice"));
        } else if (ACTION_MESSAGE.equals(intent.getAction())) {
            UiCommon.INSTANCE.displayNotifcation(context, intent.getStringExtra("title"),
                    intent.getStringExtra("content"), intent.getStringExtra("url"));
        }
    }
}
