// Stand-in for the push service (a host that can't be had here): delivers to the app's PushReceiver what the
// service would, the device's client id and messages.
package com.belralio.dc.server;

import android.content.Context;
import android.content.Intent;

import com.belralio.dc.base.utils.Installation;
import com.belralio.dc.receiver.PushReceiver;

import java.util.UUID;

public final class PushService {

    private PushService() {
    }

    /** The push client starts: the service names this device by a client id and hands it to the app. */
    public static void start(Context app) {
        clientId(app, UUID.nameUUIDFromBytes(Installation.id(app).getBytes()).toString());
    }

    public static void clientId(Context app, String clientId) {
        app.sendBroadcast(new Intent(PushReceiver.ACTION_CLIENT_ID).setPackage(app.getPackageName())
                .putExtra("clientid", clientId));
    }

    public static void message(Context app, String title, String content, String url) {
        app.sendBroadcast(new Intent(PushReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra("title", title).putExtra("content", content).putExtra("url", url));
    }
}
