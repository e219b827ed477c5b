/*
 * Builds a string by XORing each byte with a repeating key, then shifting every byte by the key's
 * Arrays.hashCode modulo 50, and decoding with the platform default charset.
 */
package com.payu.android.sdk.internal;

import java.util.Arrays;

public final class ByteMixer {
    public final static String mix(byte[] to, byte[] with) {
        byte[] result = new byte[to.length];
        int index = 0;
        for (byte b : to) {
            // The key index wraps, so a 3-byte key is used at positions 0,1,2,0,1,2. An empty key
            // throws ArithmeticException whenever the input is non-empty.
            result[index] = (byte) (b ^ with[index % with.length]);
            ++index;
        }
        index = 0;
        for (byte b : result) {
            // Java's % keeps the hash's sign, so the subtracted amount lies between -49 and 49.
            // Byte arithmetic wraps around.
            result[index] -= Arrays.hashCode(with) % 50;
            ++index;
        }
        return new String(result);
    }
}
