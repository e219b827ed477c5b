package com.galtavia.smartlocker.ble.util;

/**
 * State the lock library shares between the service, its helpers and the location feed.
 */
public class BleConfig {

    /**
     * The latest location fix, written by GMapLocation.
     */
    public static double latitude;
    public static double lontitude;
}
