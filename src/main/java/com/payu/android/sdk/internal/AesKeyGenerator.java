/*
 * Asks the JCA KeyGenerator for AES, initialised to 256 bits with its default random source; a
 * provider without AES surfaces as an unchecked IllegalStateException instead of a checked
 * exception.
 */
package com.payu.android.sdk.internal;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Makes a new random 256-bit AES key.
 */
public final class AesKeyGenerator {

    public static SecretKey generateKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(256);
            return keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
