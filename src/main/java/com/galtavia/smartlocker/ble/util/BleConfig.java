package com.galtavia.smartlocker.ble.util;

import com.belralio.dc.base.model.UserModel;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * State the lock library shares between the service, its helpers and the location feed.
 */
public class BleConfig {

    /**
     * The latest location fix, written by GMapLocation.
     */
    public static double latitude;
    public static double lontitude;

    /** true while returning a bike (only the rented bike's lock is taken), false while renting */
    public static volatile boolean rent;
    /** true while the rented bike's lock is open */
    public static volatile boolean open;
    /** true while a lock's GATT link is up */
    public static volatile boolean isConnected;
    /** the rented bike's number, matched against the advertised names when returning */
    public static volatile String bikeCode;
    /** this installation's id, for the re-login */
    public static String devicenum;
    /** the signed-in user, whose account goes with each trip record */
    public static volatile UserModel userModel;

    /** guards complete: the upload thread waits on it until the lock has answered a delete */
    public static final ReentrantLock lock = new ReentrantLock();
    public static volatile Condition complete;
}
