/*
 * Builds lock commands through CmdUtil and writes them to a GATT characteristic, keeping in cmd
 * the code of the last command sent. Commands longer than SUB bytes go out in two writes: getBike
 * or openBike sends the first SUB bytes with code 11 or 21 and keeps the rest in xdata2, which
 * getBike2 or openBike2 later sends with code 1 or 2. Every write goes through writeIn, which arms
 * a disconnect timer, writes, cancels the timer and reports a failed write to the
 * SendErrorListener.
 */
package com.galtavia.smartlocker.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.belralio.dc.base.utils.LOG;
import com.galtavia.smartlocker.ble.util.CmdUtil;
import com.galtavia.smartlocker.ble.util.Decoder;

import java.util.Timer;
import java.util.TimerTask;

public class BleSend {

    private static final String TAG = BleSend.class.getSimpleName();

    /**
     * Read back through getCmd; clear resets it to -1.
     */
    private int cmd = -1;//标记发送的指令
    private BluetoothGatt bleGatt;
    private BluetoothGattCharacteristic writeCharacteristic;

    private Timer timeOutTimer;
    private WriteTimeOutTask timeOutTask;
    private static final long WRITE_TIME = 3000;//3秒写超时

    private SendErrorListener onSendListener;

    private byte[] xdata1;
    private byte[] xdata2;
    /**
     * Largest command length sent in one write; longer commands are split at this index.
     */
    private int SUB = 19;

    BleSend() {

    }

    public BleSend(BluetoothGatt gatt,
                   BluetoothGattCharacteristic characteristic) {
        this.bleGatt = gatt;
        this.writeCharacteristic = characteristic;
    }

    /**
     * Uses the coordinates only when both are non-zero; a zero in either one picks the getBike0
     * form.
     */
    void getBike(double lat, double lng) {
        byte[] bike = null;

        if (lat != 0 && lng != 0) {
            bike = CmdUtil.getBike(lat, lng);
        } else {
            bike = CmdUtil.getBike0();
        }
        // A command of SUB bytes or fewer goes out whole as code 1; a 25-byte command instead
        // becomes a 19-byte first part sent now and a 6-byte remainder held for getBike2, going by
        // the start and length passed to byteCut.
        if (bike == null || bike.length <= SUB) {
            if (bike != null) {
                writeIn(1, bike);
            }
        } else {
            xdata1 = null;
            xdata2 = null;
            xdata1 = Decoder.byteCut(bike, 0, SUB);
            xdata2 = Decoder.byteCut(bike, SUB, bike.length - SUB);

            if (xdata1 != null) {
                writeIn(11, xdata1);
            }
        }
    }

    /**
     * Sends whatever remainder the last split stored, whether that split came from getBike or
     * openBike; does nothing if none is stored.
     */
    void getBike2() {
        if (xdata2 != null) {
            writeIn(1, xdata2);
        }
    }

    void openBike(String bikeLetter, int bleVersion,String BLE,int n) {

        byte[] open = CmdUtil.openBike(bikeLetter, bleVersion,BLE,n);

        if (open == null || open.length <= SUB) {
            if (open != null) {
                writeIn(2, open);
            }
        } else {
            xdata1 = null;
            xdata2 = null;
            xdata1 = Decoder.byteCut(open, 0, SUB);
            xdata2 = Decoder.byteCut(open, SUB, open.length - SUB);

            if (xdata1 != null) {
                writeIn(21, xdata1);
            }
        }
    }

    void openBike2() {
        if (xdata2 != null) {
            writeIn(2, xdata2);
        }
    }


    void getBikeRecord() {
        byte[] bikeRecord = CmdUtil.getBikeRecord();
        if (bikeRecord != null) {
            writeIn(3, bikeRecord);
        }
    }


    /**
     * Returns false without writing when CmdUtil yields no bytes, otherwise the outcome of
     * writeIn.
     */
    boolean delBikeRecord(String id) {
        byte[] id_byte = CmdUtil.delBikeRecord(id);
        if (id_byte != null) {
            return writeIn(4, id_byte);
        }
        return false;
    }


    /**
     * The timer is armed before setValue and cancelled right after writeCharacteristic returns, so
     * it can only disconnect the GATT if these calls take longer than WRITE_TIME. A false result,
     * including one caused by a missing gatt or characteristic, reaches the listener with the code
     * stored in cmd.
     */
    private boolean writeIn(int cmd, byte[] data) {
        writeTime0ut();
        this.cmd = cmd;
        LOG.E(TAG, "writeIn" + " cmd:" + cmd);

        boolean isSuccess = false;

        if (bleGatt != null && writeCharacteristic != null) {
            boolean b = writeCharacteristic.setValue(data);
            LOG.E(TAG, "writeIn" + ":" + b);
            isSuccess = bleGatt.writeCharacteristic(writeCharacteristic);
            LOG.E(TAG, "writeIn" + ":" + isSuccess);
        } else {
            LOG.E(TAG, "writeIn null");
        }

        cancelWriteTimeOut();

        if (!isSuccess) {
            if (onSendListener != null) {
                onSendListener.sendError(this.cmd);
            }
        }
        return isSuccess;
    }

    public void clear() {
        cmd = -1;
        bleGatt = null;
        writeCharacteristic = null;
    }

    void setBleGatt(BluetoothGatt bleGatt) {
        this.bleGatt = bleGatt;
    }

    void setWriteCharacteristic(BluetoothGattCharacteristic writeCharacteristic) {
        this.writeCharacteristic = writeCharacteristic;
    }

    int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    void setOnSendListener(SendErrorListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    private void cancelWriteTimeOut() {
        if (timeOutTimer != null) {
            timeOutTimer.cancel();
            timeOutTimer = null;
        }

        if (timeOutTask != null) {
            timeOutTask.cancel();
            timeOutTask = null;
        }
    }

    /**
     * Cancels any earlier timer first, so only one timeout is pending at a time.
     */
    private void writeTime0ut() {
        cancelWriteTimeOut();
        timeOutTimer = new Timer();
        timeOutTask = new WriteTimeOutTask();
        timeOutTimer.schedule(timeOutTask, WRITE_TIME);
    }

    interface SendErrorListener {
        void sendError(int cmd);
    }

    private class WriteTimeOutTask extends TimerTask {
        @Override
        public void run() {
            LOG.E(TAG, "WriteTimeOutTask");
            bleGatt.disconnect();
        }
    }

}
