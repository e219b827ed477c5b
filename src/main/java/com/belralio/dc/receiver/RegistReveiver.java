package com.belralio.dc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belralio.dc.activity.HomeActivity;

/**
 * Registered by HomeActivity for "com.belralio.dc.action.registdevice": the device got its push
 * client id, so Home sends it to the server (UpdateToken).
 */
public class RegistReveiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context instanceof HomeActivity) {
            ((HomeActivity) context).initDeviceRegistTask();
        }
    }
}
