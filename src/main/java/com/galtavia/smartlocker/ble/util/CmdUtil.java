package com.galtavia.smartlocker.ble.util;

import java.nio.charset.StandardCharsets;

/**
 * Builds the frames sent to a lock. Every frame, both ways:
 * [0] HEAD, [1] command, [2] payload length n, [3 .. 3+n) payload, [3+n] XOR of all bytes before.
 * A reply's payload starts with a status byte, 0 = done; a refusal carries -1 .. -6 (VerifyUtil).
 */
public class CmdUtil {

    public static final byte HEAD = (byte) 0xA5;

    /** phone to lock */
    public static final int CMD_GET_BIKE = 0x01;
    public static final int CMD_OPEN_BIKE = 0x02;
    public static final int CMD_GET_RECORD = 0x03;
    public static final int CMD_DEL_RECORD = 0x04;

    /** lock to phone: lock info, open result, a trip record (or none), lock closed */
    public static final int REPLY_GET_BIKE = 0x41;
    public static final int REPLY_OPEN_BIKE = 0x42;
    public static final int REPLY_RECORD = 0x43;
    public static final int LOCK_CLOSED = 0x50;

    /** a whole trip record frame; an empty-record frame has payload length 0 */
    public static final int RECORD_LEN = 75;

    /** Lock info, with the phone's position (degrees x 1e6, little-endian): longitude, latitude. */
    public static byte[] getBike(double lng, double lat) {
        byte[] payload = new byte[8];
        putInt(payload, 0, (int) Math.round(lng * 1e6));
        putInt(payload, 4, (int) Math.round(lat * 1e6));
        return frame(CMD_GET_BIKE, payload);
    }

    public static byte[] getBike0() {
        return frame(CMD_GET_BIKE, new byte[0]);
    }

    /**
     * Open, with what the server's Rent gave: payload = server time (4, LE), encryption key (4, LE),
     * key byte count k, the keys (hex digits as k bytes), then the rider's phone (ASCII).
     */
    public static byte[] openBike(String phone, int serverTime, String keys, int encryptionKey) {
        byte[] key = Decoder.hexStr2Bytes(keys);
        byte[] account = phone.getBytes(StandardCharsets.US_ASCII);
        byte[] payload = new byte[9 + key.length + account.length];
        putInt(payload, 0, serverTime);
        putInt(payload, 4, encryptionKey);
        payload[8] = (byte) key.length;
        System.arraycopy(key, 0, payload, 9, key.length);
        System.arraycopy(account, 0, payload, 9 + key.length, account.length);
        return frame(CMD_OPEN_BIKE, payload);
    }

    /** The oldest trip record the lock holds. */
    public static byte[] getBikeRecord() {
        return frame(CMD_GET_RECORD, new byte[0]);
    }

    /** Delete the oldest record with this trade number (26 hex digits); the lock sends the next. */
    public static byte[] delBikeRecord(String tradeNo) {
        return frame(CMD_DEL_RECORD, Decoder.hexStr2Bytes(tradeNo));
    }

    public static byte[] frame(int cmd, byte[] payload) {
        byte[] data = new byte[payload.length + 4];
        data[0] = HEAD;
        data[1] = (byte) cmd;
        data[2] = (byte) payload.length;
        System.arraycopy(payload, 0, data, 3, payload.length);
        data[data.length - 1] = VerifyUtil.checksum(data, data.length - 1);
        return data;
    }

    private static void putInt(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }
}
