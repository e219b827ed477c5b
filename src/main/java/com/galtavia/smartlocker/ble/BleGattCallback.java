/*
 * Turns GATT events for one connection into calls on a single listener, in order: connect, service
 * discovery, enabling notifications through the CCCD descriptor, then onServiceReady with the
 * write characteristic. A failed setup step calls onServiceFail instead. After setup, each
 * notification's bytes go to onRead and each successful write's bytes to onWrite. The connected
 * flag tells a lost link (onReConnect) from a connect that never came up (onClose), and
 * BleConfig.isConnected mirrors the link state for other classes. Each callback reads the listener
 * once, so a concurrent close() lets a callback already running finish with the old listener.
 */
package com.galtavia.smartlocker.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.belralio.dc.base.utils.LOG;
import com.galtavia.smartlocker.ble.util.BleConfig;

import java.util.UUID;

/**
 * One lock's GATT link: on connect it finds the lock service, turns on the notify characteristic
 * and hands over the write characteristic; notifications are the lock's frames. Silent after
 * close().
 */
public class BleGattCallback extends BluetoothGattCallback {

    private static final String TAG = BleGattCallback.class.getSimpleName();

    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    /** the lock's frames come as notifications of this one */
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    /** the phone writes its frames here */
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Client Characteristic Configuration descriptor (0x2902), whose value switches a
     * characteristic's notifications on at the remote device.
     */
    public static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * volatile so that a close() or a new listener set on one thread is seen by callbacks running
     * on another.
     */
    private volatile GattCallbackListener listener;
    private boolean connected = false;
    private BluetoothGattCharacteristic writeCharacteristic;

    public interface GattCallbackListener {
        void onConnect();

        /** the link was up and is lost */
        void onReConnect();

        /** the connect failed */
        void onClose();

        void onServiceReady(BluetoothGattCharacteristic writeCharacteristic);

        void onServiceFail();

        void onRead(byte[] data);

        void onWrite(byte[] data);
    }

    public void setOnGattCallbackListener(GattCallbackListener listener) {
        this.listener = listener;
    }

    public void close() {
        listener = null;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        GattCallbackListener l = listener;
        LOG.E(TAG, "onConnectionStateChange status:" + status + " state:" + newState);
        // The log line comes before the null check, so state changes are still logged after
        // close().
        if (l == null) return;
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            connected = true;
            BleConfig.isConnected = true;
            l.onConnect();
            // A false result means discovery never started and onServicesDiscovered will not come,
            // so the failure is reported here.
            if (!gatt.discoverServices()) l.onServiceFail();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
            BleConfig.isConnected = false;
            // connected is true only after a successful connect, so a first attempt that fails
            // reports onClose, and a drop after success reports onReConnect once.
            if (connected) {
                connected = false;
                l.onReConnect();
            } else {
                l.onClose();
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        GattCallbackListener l = listener;
        if (l == null) return;
        // Each lookup yields null once the one before failed, so a single check covers a bad
        // status, a missing service, a missing characteristic and a missing descriptor.
        BluetoothGattService service = status == BluetoothGatt.GATT_SUCCESS ? gatt.getService(SERVICE_UUID) : null;
        BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
        writeCharacteristic = service == null ? null : service.getCharacteristic(WRITE_UUID);
        BluetoothGattDescriptor cccd = notify == null ? null : notify.getDescriptor(CCCD_UUID);
        // setCharacteristicNotification only turns on local delivery; the lock starts sending only
        // after the descriptor write below.
        if (writeCharacteristic == null || cccd == null || !gatt.setCharacteristicNotification(notify, true)) {
            l.onServiceFail();
            return;
        }
        cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // The write finishes in onDescriptorWrite; false here means it was never queued, so no
        // callback will follow.
        if (!gatt.writeDescriptor(cccd)) l.onServiceFail();
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        GattCallbackListener l = listener;
        if (l == null) return;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Descriptor writes here come only from the CCCD write above, so a success marks the
            // end of setup and hands over the characteristic found during discovery.
            l.onServiceReady(writeCharacteristic);
        } else {
            l.onServiceFail();
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        GattCallbackListener l = listener;
        if (l != null) l.onRead(characteristic.getValue());
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        GattCallbackListener l = listener;
        // Failed writes produce no listener call at all.
        if (l != null && status == BluetoothGatt.GATT_SUCCESS) l.onWrite(characteristic.getValue());
    }
}
