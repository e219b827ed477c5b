/*
 * Makes itself a foreground service with a small-icon notification, then after one second, on a
 * separate thread, removes that notification and stops itself.
 */
package com.galtavia.smartlocker.ble;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

public class CancelForegroundService extends Service {
     /**
      * Shared by startForeground and the later NotificationManager.cancel, so both act on the same
      * notification.
      */
     private static final int SERVICE_ID = 200;
     @Override
     public IBinder onBind(Intent intent) {
          return null;
     }
     @Override
     public int onStartCommand(Intent intent, int flags, int startId) {
          // 实例化通知栏构造器Notification.Builder
          Notification.Builder builder = new Notification.Builder(this);
          // 设置小图标
          builder.setSmallIcon(R.mipmap.icon_logo);
          //把该service设置为前台service
          startForeground(SERVICE_ID, builder.build());
          //开启线程去取消前台service
          new Thread(new Runnable() {
               @Override
               public void run() {
                    // Runs off the main thread, so the one-second wait does not block
                    // onStartCommand.
                    SystemClock.sleep(1000);
                    stopForeground(true);
                    NotificationManager nmg = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    nmg.cancel(SERVICE_ID);
                    CancelForegroundService.this.stopSelf();
               }
          }).start();
          return super.onStartCommand(intent, flags, startId);
     }
}
