/*
 * Supplies the SDK's AES secret key under the alias payu_sdk_key_1.0 and creates it on first use.
 * Below Android M the raw key bytes are kept in the legacy keystore through a KeystoreClient and
 * rebuilt into a SecretKeySpec. From M on, the key is generated inside the AndroidKeyStore
 * provider and loaded by alias. Only the pre-M path needs the keystoreClient field, so the
 * no-argument constructor suits M and later only.
 */
package com.payu.android.sdk.internal;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class SessionStore {
    /**
     * Used only below Android M; there it must be non-null, or getSecretKey2 throws
     * NullPointerException.
     */
    public KeystoreClient keystoreClient;

    public SessionStore(KeystoreClient keystoreClient) {
        this.keystoreClient = keystoreClient;
    }

    public SessionStore() {

    }

    public final SecretKey getSecretKey2() {
        SecretKey secretKey;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            byte[] keyEncoded;
            // Both branches leave raw key bytes in keyEncoded, so the same SecretKeySpec line
            // builds the returned key whether it was stored or just generated.
            if (keystoreClient.contains("payu_sdk_key_1.0")) {
                // If get returns null, for example after a failed keystore request, the
                // SecretKeySpec constructor below throws IllegalArgumentException.
                keyEncoded = keystoreClient.get("payu_sdk_key_1.0");
            } else {
                secretKey = AesKeyGenerator.generateKey();
                keyEncoded = secretKey.getEncoded();
                keystoreClient.put("payu_sdk_key_1.0", keyEncoded);
            }

            // A freshly generated key is rewrapped too, so both paths return a SecretKeySpec of
            // the same bytes.
            secretKey = new SecretKeySpec(keyEncoded, "AES");
            return secretKey;
        } else {
            return loadKey();
        }
    }

    private static SecretKey loadKey() {
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            // An AndroidKeyStore must be loaded, here with a null parameter, before any alias
            // lookup or entry read.
            ks.load(null);

            SecretKey secret;

            if (ks.containsAlias("payu_sdk_key_1.0")) {
                // No protection parameter is passed; createKey stores a secret-key entry under
                // this alias, so the cast holds for keys made here.
                KeyStore.SecretKeyEntry entry = (KeyStore.SecretKeyEntry) ks.getEntry("payu_sdk_key_1.0", null);
                secret = entry.getSecretKey();
            } else {
                secret = createKey();
            }
            return secret;
        } catch (KeyStoreException e) {
            // Every checked keystore failure is rethrown unchecked with the same message, so
            // callers see RuntimeException whatever the cause.
            throw new RuntimeException("Failed to create a symmetric key", e);
        } catch (CertificateException e) {
            throw new RuntimeException("Failed to create a symmetric key", e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Failed to create a symmetric key", e);
        } catch (IOException e) {
            throw new RuntimeException("Failed to create a symmetric key", e);
        } catch (UnrecoverableEntryException e) {
            throw new RuntimeException("Failed to create a symmetric key", e);
        }
    }

    private static SecretKey createKey() {
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);

            // Naming the AndroidKeyStore provider makes the generator create the key inside that
            // keystore, under the alias given in the spec.
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");

            // The key may only encrypt and decrypt, in CBC mode with PKCS7 padding, and needs no
            // user authentication; cipher code that uses it has to match these settings, or its
            // initialisation fails.
            keyGenerator.init(new KeyGenParameterSpec
                    .Builder("payu_sdk_key_1.0", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(false)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());

            // Generation stores the key under the alias; the returned key is dropped and read back
            // from the keystore instead.
            keyGenerator.generateKey();

            // Reads the new key back by alias with no password; the key material stays inside the
            // keystore rather than being handled as raw bytes.
            return (SecretKey) ks.getKey("payu_sdk_key_1.0", null);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Failed to create a symmetric key", e);
        } catch (NoSuchProviderException e) {
            throw new RuntimeException("Failed to create a symmetric key", e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new RuntimeException("Failed to create a symmetric key", e);
        } catch (KeyStoreException e) {
            throw new RuntimeException("Failed to create a symmetric key", e);
        } catch (CertificateException e) {
            throw new RuntimeException("Failed to create a symmetric key", e);
        } catch (IOException e) {
            throw new RuntimeException("Failed to create a symmetric key", e);
        } catch (UnrecoverableKeyException e) {
            throw new RuntimeException("Failed to create a symmetric key", e);
        }
    }
}
