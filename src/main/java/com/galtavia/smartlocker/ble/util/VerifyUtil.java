package com.galtavia.smartlocker.ble.util;

/**
 * Checks the frames a lock sends (layout in CmdUtil) and names its refusals.
 */
public class VerifyUtil {

    public static boolean isEmpty(byte[] data) {
        return data == null || data.length == 0;
    }

    /** XOR of the first len bytes */
    public static byte checksum(byte[] data, int len) {
        byte sum = 0;
        for (int i = 0; i < len; i++) {
            sum ^= data[i];
        }
        return sum;
    }

    /** A whole frame: head, a length that fits and a right checksum. */
    public static boolean verifyPkg(byte[] data) {
        return data != null && data.length >= 4 && data[0] == CmdUtil.HEAD
                && data.length == (data[2] & 0xFF) + 4
                && data[data.length - 1] == checksum(data, data.length - 1);
    }

    public static byte[] verifyData(byte[] data) {
        return Decoder.byteCut(data, 3, data[2] & 0xFF);
    }

    public static int verfiyCmd(byte[] data) {
        return data[1] & 0xFF;
    }

    /** The first notification of a trip record frame, or the empty-record frame (length 0). */
    public static boolean verifyRecord(byte[] data) {
        return data != null && data.length >= 3 && data[0] == CmdUtil.HEAD
                && (data[1] & 0xFF) == CmdUtil.REPLY_RECORD
                && (data[2] == 0 || (data[2] & 0xFF) == CmdUtil.RECORD_LEN - 4);
    }

    /** What a refused reply's status byte means. */
    public static String verifyError(byte cmd, byte[] data) {
        if (isEmpty(data)) return "Data Error";
        switch (data[0]) {
            case -1:
                return "Bike already rented";
            case -2:
                return "Battery low";
            case -3:
                return "Wrong open data";
            case -4:
                return "Lock memory full";
            case -5:
                return "Trip record allocation failed";
            case -6:
                return "Lock not open";
            case 0:
                return "Data Error";
            default:
                return "Unknown Error";
        }
    }
}
