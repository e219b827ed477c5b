/*
 * In the form the aidl tool gives IRemoteCallback.aidl, for in-process binding only (no Proxy,
 * no onTransact): what the lock service tells the app (HomeActivity's Stub) across the binder.
 */
package com.galtavia.smartlocker.ble.interfaces;

public interface IRemoteCallback extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.galtavia.smartlocker.ble.interfaces.IRemoteCallback {
        private static final java.lang.String DESCRIPTOR = "com.galtavia.smartlocker.ble.interfaces.IRemoteCallback";

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.galtavia.smartlocker.ble.interfaces.IRemoteCallback
         * interface; null when the binder holds none in this process.
         */
        public static com.galtavia.smartlocker.ble.interfaces.IRemoteCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.galtavia.smartlocker.ble.interfaces.IRemoteCallback))) {
                return ((com.galtavia.smartlocker.ble.interfaces.IRemoteCallback) iin);
            }
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }

    public void bleSupportFeature(boolean isBleFeature) throws android.os.RemoteException;

    public void bleStatus(boolean isBleStatus, java.lang.String macAdress) throws android.os.RemoteException;

    public void bleCmdError(int errorCode, java.lang.String msg) throws android.os.RemoteException;

    public void bleGetBike(java.lang.String version, java.lang.String keySerial, java.lang.String mac, java.lang.String vol) throws android.os.RemoteException;

    public void bleGetRecord(java.lang.String keySerial, java.lang.String uTime, java.lang.String mileage, java.lang.String beginTime, java.lang.String endTime, java.lang.String startSite, java.lang.String endSite, java.lang.String keyNumber) throws android.os.RemoteException;

    public void bleCmdReply(int code) throws android.os.RemoteException;

    public void beginScan() throws android.os.RemoteException;

    public void beginConnect() throws android.os.RemoteException;

    public void connectFail() throws android.os.RemoteException;

    public void connectSuccess(java.lang.String bikeNo) throws android.os.RemoteException;

    public void beginReturn() throws android.os.RemoteException;

    public void refreshInitStatus() throws android.os.RemoteException;

    public void refreshLocalStatus() throws android.os.RemoteException;

    public void refreshRemoteStatus() throws android.os.RemoteException;

    public void refreshReturningBike() throws android.os.RemoteException;

    public void refreshReturnBike(boolean isSuccess) throws android.os.RemoteException;

    public void refreshBikeNo(java.lang.String bikeNo) throws android.os.RemoteException;

    /** A location fix, longitude first. */
    public void onLocationChange(double longitude, double latitude, float accuracy) throws android.os.RemoteException;
}
