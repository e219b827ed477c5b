/*
 * In the form the aidl tool gives IRemoteService.aidl, for in-process binding only (no Proxy,
 * no onTransact): BleService's LocalBinder is the Stub, the app gets it back from its binder.
 */
package com.galtavia.smartlocker.ble.interfaces;

/**
 * Every method declares RemoteException as the binder contract requires, yet a caller holding the
 * Stub itself calls it as a plain Java method on its own thread.
 */
public interface IRemoteService extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.galtavia.smartlocker.ble.interfaces.IRemoteService {
        /**
         * attachInterface stores this key and queryLocalInterface looks it up, so both must use
         * the same string.
         */
        private static final java.lang.String DESCRIPTOR = "com.galtavia.smartlocker.ble.interfaces.IRemoteService";

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            // After this, queryLocalInterface(DESCRIPTOR) on this binder returns this same object,
            // which is how asInterface finds it.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.galtavia.smartlocker.ble.interfaces.IRemoteService
         * interface; null when the binder holds none in this process.
         */
        public static com.galtavia.smartlocker.ble.interfaces.IRemoteService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface gives null for a binder from another process or one with another
            // descriptor; the instanceof check also turns away an object stored under this key
            // that does not implement the interface.
            if (((iin != null) && (iin instanceof com.galtavia.smartlocker.ble.interfaces.IRemoteService))) {
                return ((com.galtavia.smartlocker.ble.interfaces.IRemoteService) iin);
            }
            // Remote binders and mismatches both end here, so callers must check the result for
            // null before use.
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            // The stub is its own binder, so asInterface(stub.asBinder()) gives back the same
            // stub.
            return this;
        }
    }

    public boolean isBleEnable() throws android.os.RemoteException;

    public void enableBle() throws android.os.RemoteException;

    public void setCloseFlag(boolean flag) throws android.os.RemoteException;

    public void checkQueue() throws android.os.RemoteException;

    public void setSpecAddr(java.lang.String addrSpec) throws android.os.RemoteException;

    public void refreshBikeState(boolean state, java.lang.String bikeNo) throws android.os.RemoteException;

    public void refreshUserInfo(java.lang.String phone) throws android.os.RemoteException;

    public void setHighMode() throws android.os.RemoteException;

    public void setLowMode() throws android.os.RemoteException;

    public void startBleScan() throws android.os.RemoteException;

    public void stopBleScan() throws android.os.RemoteException;

    public boolean isBleScaning() throws android.os.RemoteException;

    public void connectLock(java.lang.String address) throws android.os.RemoteException;

    public void disconnectLock() throws android.os.RemoteException;

    public void resumeBleIfNeed() throws android.os.RemoteException;

    public void getLockStatus(double lon, double lat) throws android.os.RemoteException;

    public void openLock(java.lang.String account, int size, java.lang.String trip, int whence) throws android.os.RemoteException;

    public void getLockRecord() throws android.os.RemoteException;

    public void delLockRecord(java.lang.String recordId) throws android.os.RemoteException;

    public void startLocation() throws android.os.RemoteException;

    public void stopLocation() throws android.os.RemoteException;

    public void registerCallback(com.galtavia.smartlocker.ble.interfaces.IRemoteCallback callback) throws android.os.RemoteException;

    public void unregisterCallback(com.galtavia.smartlocker.ble.interfaces.IRemoteCallback callback) throws android.os.RemoteException;
}
