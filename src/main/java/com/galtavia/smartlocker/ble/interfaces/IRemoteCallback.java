package com.galtavia.smartlocker.ble.interfaces;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the lock service tells the app across the binder.
 */
public interface IRemoteCallback extends IInterface {

    /**
     * A location fix, longitude first.
     */
    void onLocationChange(double longitude, double latitude, float accuracy) throws RemoteException;
}
