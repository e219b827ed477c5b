package com.payu.android.sdk.internal;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Encrypts text with AES in CBC mode and PKCS7 padding under a fresh IV, written in front of the
 * cipher text, all Base64; throws IllegalStateException when the key or the text does not fit.
 */
public final class CryptoHelper {

    private static final String TRANSFORMATION = "AES/CBC/PKCS7Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String plainText, SecretKey key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] iv = cipher.getIV();
            byte[] encrypted = cipher.doFinal(plainText.getBytes(UTF_8));
            byte[] result = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String cipherText, SecretKey key) {
        try {
            byte[] input = Base64.decode(cipherText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            int ivLength = cipher.getBlockSize();
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(input, 0, ivLength));
            return new String(cipher.doFinal(input, ivLength, input.length - ivLength), UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
