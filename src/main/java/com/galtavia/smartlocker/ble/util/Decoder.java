package com.galtavia.smartlocker.ble.util;

import java.util.Locale;

/**
 * Byte and hex helpers for the lock's frames.
 */
public class Decoder {

    /** Two upper-case hex digits a byte, no separators; "" for null. */
    public static String byte2HexStr(byte[] b) {
        if (b == null) return "";
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b) {
            sb.append(byte2HexStr(x));
        }
        return sb.toString();
    }

    public static String byte2HexStr(byte b) {
        return String.format(Locale.ROOT, "%02X", b & 0xFF);
    }

    /** Two hex digits a byte; an odd last digit is dropped. */
    public static byte[] hexStr2Bytes(String src) {
        byte[] ret = new byte[src.length() / 2];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = (byte) Integer.parseInt(src.substring(i * 2, i * 2 + 2), 16);
        }
        return ret;
    }

    /** len bytes of src from start; null when src is null or too short. */
    public static byte[] byteCut(byte[] src, int start, int len) {
        if (src == null || start < 0 || len < 0 || start + len > src.length) return null;
        byte[] ret = new byte[len];
        System.arraycopy(src, start, ret, 0, len);
        return ret;
    }

    public static byte[] byteMerger(byte[] a, byte[] b) {
        byte[] ret = new byte[a.length + b.length];
        System.arraycopy(a, 0, ret, 0, a.length);
        System.arraycopy(b, 0, ret, a.length, b.length);
        return ret;
    }

    /**
     * A notification that is one byte over and over (filler such as all zeros): it may come twice
     * in a row in a record and is then no repeat.
     */
    public static boolean isExceStr(String hex) {
        if (hex == null || hex.length() < 2) return false;
        String first = hex.substring(0, 2);
        for (int i = 2; i + 2 <= hex.length(); i += 2) {
            if (!first.equalsIgnoreCase(hex.substring(i, i + 2))) return false;
        }
        return true;
    }
}
