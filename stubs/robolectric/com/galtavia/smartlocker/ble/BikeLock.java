// Stand-in for a bike's Bluetooth lock (a device, not had here): plays the lock's side over Robolectric's Bluetooth shadows.
package com.galtavia.smartlocker.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import com.belralio.dc.server.RentalServer;
import com.galtavia.smartlocker.ble.util.BleConfig;
import com.galtavia.smartlocker.ble.util.CmdUtil;

import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * A lock advertising as "bike:" + its bike number with service fff0. It answers the frames of
 * CmdUtil's layout (built here on their own, not with CmdUtil): lock info (0x41), open (0x42: it
 * checks the keys as RentalServer makes them, then keeps a rent record), the oldest trip record
 * (0x43, 75 bytes in 20-byte notifications, or the empty frame) and its deletion; closeLock() is
 * the rider shutting it: 0x50 and a return record. Replies come on the main looper.
 */
public class BikeLock {

    private static final int CAPACITY = 8;
    private static final int LOW_BATTERY = 330;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private final String bikeNo;
    private final byte[] keySerial;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic notify;
    private final List<byte[]> records = new ArrayList<>();
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    /** battery in hundredths of a volt, mileage in metres */
    public int battery = 410;
    public int mileage = 0;
    private boolean open;
    private int seq;
    private int failNextOpen;
    private int tripTime;
    private byte[] tripKeys = new byte[0];

    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback app;

    /** A lock with a 9-char bike number and its key serial (8 hex digits, as the server knows it). */
    public BikeLock(String address, String bikeNo, String keySerial) {
        this.bikeNo = bikeNo;
        this.keySerial = hex(keySerial);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName("bike:" + bikeNo);
        service = new BluetoothGattService(BleGattCallback.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(BleGattCallback.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(BleGattCallback.CCCD_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleGattCallback.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** Advertises at this signal strength: to the scans running now and to those started later. */
    public void advertise(int rssi) {
        byte[] name = ("bike:" + bikeNo).getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) 0xF0, (byte) 0xFF, (byte) (name.length + 1), 0x09}, 0, 9);
        adv.write(name, 0, name.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(adv.toByteArray()), rssi, System.nanoTime());
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : new ArrayList<>(scanner.getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** The next open is refused with this status (-1 .. -6), as a lock fault would. */
    public void failNextOpen(int status) {
        failNextOpen = status;
    }

    public synchronized int recordCount() {
        return records.size();
    }

    public synchronized boolean isOpen() {
        return open;
    }

    /** The rider shuts the open lock: a return record, and 0x50 to the connected phone. */
    public synchronized void closeLock() {
        if (!open) return;
        open = false;
        mileage += 1200;
        records.add(record(2, (int) Math.max(System.currentTimeMillis() / 1000, tripTime)));
        send(frame(CmdUtil.LOCK_CLOSED, new byte[]{0}));
    }

    /** Runs the main looper (and its clock) until done holds; other threads work meanwhile. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new IllegalStateException("timed out");
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---- the link

    private void accept(BluetoothGatt newGatt) {
        shadowOf(newGatt).addDiscoverableService(service);
        shadowOf(newGatt).allowCharacteristicNotification(notify);
        BluetoothGattCallback callback = shadowOf(newGatt).getGattCallback();
        app = callback;
        gatt = newGatt;
        shadowOf(newGatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                callback.onConnectionStateChange(g, status, state);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                callback.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                callback.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
                received(ch.getValue());
                callback.onCharacteristicWrite(g, ch, status);
            }
        });
        main.post(() -> shadowOf(newGatt).notifyConnection(device.getAddress()));
    }

    private void send(byte[] frame) {
        BluetoothGatt to = gatt;
        for (int i = 0; i < frame.length; i += 20) {
            byte[] part = Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20));
            main.post(() -> {
                if (to != gatt || shadowOf(to).isClosed()) return;
                notify.setValue(part);
                app.onCharacteristicChanged(to, notify, part);
            });
        }
    }

    // ---- the lock

    /** Collects written bytes until a whole frame is in, then answers it. */
    private synchronized void received(byte[] value) {
        received.write(value, 0, value.length);
        byte[] in = received.toByteArray();
        if (in[0] != CmdUtil.HEAD) {
            received.reset();
            return;
        }
        if (in.length < 3 || in.length < (in[2] & 0xFF) + 4) return;
        received.reset();
        int len = in[2] & 0xFF;
        if (in.length != len + 4 || in[len + 3] != xor(in, len + 3)) return;
        byte[] payload = Arrays.copyOfRange(in, 3, 3 + len);
        switch (in[1]) {
            case CmdUtil.CMD_GET_BIKE:
                byte[] info = new byte[11];
                info[1] = 0x11;
                info[2] = 0x54;
                info[3] = (byte) (open ? 1 : 0);
                System.arraycopy(keySerial, 0, info, 4, 4);
                info[8] = (byte) battery;
                info[9] = (byte) (battery >> 8);
                info[10] = (byte) records.size();
                send(frame(CmdUtil.REPLY_GET_BIKE, info));
                break;
            case CmdUtil.CMD_OPEN_BIKE:
                send(frame(CmdUtil.REPLY_OPEN_BIKE, new byte[]{(byte) open(payload)}));
                break;
            case CmdUtil.CMD_GET_RECORD:
                sendRecord();
                break;
            case CmdUtil.CMD_DEL_RECORD:
                for (byte[] r : records) {
                    if (Arrays.equals(Arrays.copyOfRange(r, 10, 23), payload)) {
                        records.remove(r);
                        break;
                    }
                }
                // the phone's upload thread waits for this answer: let it start waiting first
                new Thread(() -> {
                    for (int i = 0; i < 200 && BleConfig.complete == null; i++) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    synchronized (BikeLock.this) {
                        sendRecord();
                    }
                }).start();
                break;
        }
    }

    /** 0 and a rent record, or why not */
    private int open(byte[] p) {
        int serverTime = le(p, 0, 4);
        int encryptionKey = le(p, 4, 4);
        byte[] keys = Arrays.copyOfRange(p, 9, 9 + p[8]);
        String expected = RentalServer.lockKeys(hexStr(keySerial), serverTime, encryptionKey);
        int status = failNextOpen;
        failNextOpen = 0;
        if (status != 0) return status;
        if (open) return -1;
        if (battery < LOW_BATTERY) return -2;
        if (!expected.equalsIgnoreCase(hexStr(keys))) return -3;
        if (records.size() >= CAPACITY) return -4;
        open = true;
        tripTime = serverTime;
        tripKeys = keys;
        records.add(record(1, serverTime));
        return 0;
    }

    private void sendRecord() {
        send(records.isEmpty() ? frame(CmdUtil.REPLY_RECORD, new byte[0]) : records.get(0));
    }

    /**
     * [4..9] lock address, [10..13] trip's server time (big-endian) + [14..22] bike number = trade
     * number, [23..26] time (LE), [27] 1 rent / 2 return, [52..67] MD5 of the trip keys and bytes
     * 4..51, [68] sequence, [69..71] mileage (BE), [72..73] battery (LE), [74] checksum.
     */
    private byte[] record(int type, int time) {
        byte[] r = new byte[CmdUtil.RECORD_LEN];
        r[0] = CmdUtil.HEAD;
        r[1] = CmdUtil.REPLY_RECORD;
        r[2] = (byte) (CmdUtil.RECORD_LEN - 4);
        System.arraycopy(hex(device.getAddress().replace(":", "")), 0, r, 4, 6);
        for (int i = 0; i < 4; i++) {
            r[10 + i] = (byte) (tripTime >> (24 - 8 * i));
            r[23 + i] = (byte) (time >> (8 * i));
        }
        System.arraycopy(bikeNo.getBytes(StandardCharsets.US_ASCII), 0, r, 14, 9);
        r[27] = (byte) type;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(tripKeys);
            md5.update(r, 4, 48);
            System.arraycopy(md5.digest(), 0, r, 52, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        r[68] = (byte) ++seq;
        r[69] = (byte) (mileage >> 16);
        r[70] = (byte) (mileage >> 8);
        r[71] = (byte) mileage;
        r[72] = (byte) battery;
        r[73] = (byte) (battery >> 8);
        r[74] = xor(r, 74);
        return r;
    }

    private static byte[] frame(int cmd, byte[] payload) {
        byte[] f = new byte[payload.length + 4];
        f[0] = CmdUtil.HEAD;
        f[1] = (byte) cmd;
        f[2] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 3, payload.length);
        f[f.length - 1] = xor(f, f.length - 1);
        return f;
    }

    private static byte xor(byte[] b, int len) {
        byte x = 0;
        for (int i = 0; i < len; i++) x ^= b[i];
        return x;
    }

    private static int le(byte[] b, int at, int n) {
        int v = 0;
        for (int i = n - 1; i >= 0; i--) v = (v << 8) | (b[at + i] & 0xFF);
        return v;
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    private static String hexStr(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format(Locale.ROOT, "%02X", x & 0xFF));
        return sb.toString();
    }
}
