package com.belralio.dc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belralio.dc.activity.HomeActivity;
import com.belralio.dc.utils.UiCommon;

/**
 * Registered by HomeActivity for "com.belralio.dc.action.registdevice": the device got its push
 * client id, so the home screen sends it to the server (UpdateToken).
 */
public class RegistReveiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        HomeActivity home = (HomeActivity) UiCommon.INSTANCE.iAllActi.get(UiCommon.ACTIVITY_IDX_HOME);
        if (home != null) {
            home.initDeviceRegistTask();
        }
    }
}
