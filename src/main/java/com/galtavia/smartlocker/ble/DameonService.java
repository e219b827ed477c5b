/*
 * Keeps a binding to BleService: each start command binds to it, and when the connection drops,
 * the service is started again and rebound with the same connection object.
 */
package com.galtavia.smartlocker.ble;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public class DameonService extends Service {
    private MyConn conn;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance, so every bind and rebind shares one
        // ServiceConnection.
        if(conn==null){
            conn = new MyConn();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("Info", "onStartCommand");
        bindService(new Intent(this,BleService.class),conn,64);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class MyConn implements ServiceConnection{
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("Info", "与BleService连接成功");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The explicit start comes before the rebind, so BleService runs as a started service
            // and not only as a bound one.
            Log.e("Info", "BleService被杀死");
            //如果BleService服务被杀死了,则重新开启
            DameonService.this.startService(new Intent(DameonService.this,BleService.class));
            //重新连接BleService
            DameonService.this.bindService(new Intent(DameonService.this,BleService.class),conn,64);
        }
    }
}
