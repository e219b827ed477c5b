package com.belralio.dc.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belralio.dc.activity.WebActivity;
import com.belralio.dc.utils.StringHelper;

/**
 * Started by a tap on the app's notification (UiCommon.displayNotifcation): opens the
 * notification's "url" in WebActivity under its "title", then stops.
 */
public class GotoMsgService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && StringHelper.isNotEmpty(intent.getStringExtra("url"))) {
            Intent web = new Intent(this, WebActivity.class);
            web.putExtra("web_url", intent.getStringExtra("url"));
            web.putExtra("title", intent.getStringExtra("title"));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(web);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
