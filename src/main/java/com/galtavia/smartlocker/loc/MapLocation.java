/*
 * Relays device location fixes to the remote callbacks held in a shared RemoteCallbackList. Start,
 * stop and destroy requests are posted to a main-looper Handler, so they run on the main thread in
 * the order they were sent. The first start lazily creates a GMapLocation, whose fixes reach the
 * inner listener and are broadcast as longitude, latitude and accuracy.
 */
package com.galtavia.smartlocker.loc;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.galtavia.smartlocker.ble.interfaces.IRemoteCallback;
import com.galtavia.smartlocker.loc.gmap.GMapLocation;

public class MapLocation implements IMapLocation, Handler.Callback {

    /**
     * Update interval in milliseconds for the location request, so 3000 asks for about one fix
     * every three seconds.
     */
    public static final int LOCATION_TIME = 3000;
    private static final int MSG_START = 1;
    private static final int MSG_STOP = 2;
    private static final int MSG_DESTROY = 3;

    private Context context;
    private IMapLocation mapLocation;
    /**
     * Comes from the constructor's caller, so clients registered elsewhere are the ones broadcast
     * to here.
     */
    private RemoteCallbackList<IRemoteCallback> mCallbacks;
    private Handler mHandler;

    private ILocationListener locationListener = new ILocationListener() {
        @Override
        public void onLocationChange(Location location) {
            //回调给上层
            broadcastLocationChange(location.getLongitude(), location.getLatitude(), location.getAccuracy());
        }
    };

    public MapLocation(Context context, RemoteCallbackList<IRemoteCallback> callbacks) {
        this.context = context;
        mCallbacks = callbacks;
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public void startLocation() {
        // Only posts a message, so the caller returns at once and the work happens later in
        // handleMessage on the main thread.
        mHandler.obtainMessage(MSG_START).sendToTarget();
    }

    @Override
    public void stopLocation() {
        mHandler.obtainMessage(MSG_STOP).sendToTarget();
    }


    @Override
    public void destroyLocation() {
        mHandler.obtainMessage(MSG_DESTROY).sendToTarget();
    }

    private void broadcastLocationChange(double longitude, double latitude, float accuracy) {
        // beginBroadcast must be paired with finishBroadcast, and a RemoteException from one
        // client is caught so the rest are still notified; note longitude is passed before
        // latitude.
        int n = mCallbacks.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                mCallbacks.getBroadcastItem(i).onLocationChange(longitude, latitude, accuracy);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        mCallbacks.finishBroadcast();
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START:
                // mapLocation is created once and kept, so a start after destroy reuses it and it
                // builds a fresh client.
                if (mapLocation == null) {
                    mapLocation = new GMapLocation(context, locationListener);
                }
                mapLocation.startLocation();
                break;
            case MSG_STOP:
                if (mapLocation != null) {
                    mapLocation.stopLocation();
                }
                break;
            case MSG_DESTROY:
                if (mapLocation != null) {
                    mapLocation.destroyLocation();
                }
                break;
        }
        // Every message counts as handled, and unknown codes are ignored.
        return true;
    }
}
