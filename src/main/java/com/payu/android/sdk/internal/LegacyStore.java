/*
 * Reports whether the device credential store is unlocked and, if it is not, starts the system
 * unlock screen. Below Android M it asks a KeystoreClient for the lock state. From M on it only
 * checks that the AndroidKeyStore provider can be obtained and never touches the client.
 * requestUnlock builds on isUnlocked.
 */
package com.payu.android.sdk.internal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.security.KeyStore;
import java.security.KeyStoreException;

public final class LegacyStore implements KeyStoreUnlocker {
    private Context context;
    private KeystoreClient keystoreClient;


    public static LegacyStore create(Context context, KeystoreClient keystoreClient) {
        // On M and later the client argument is dropped and the field stays null, which works
        // because isUnlocked does not read the client there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new LegacyStore(context, keystoreClient);
        } else {
            return new LegacyStore(context);
        }
    }

    public LegacyStore(Context context, KeystoreClient keystoreClient) {
        this.context = context;
        this.keystoreClient = keystoreClient;
    }

    private LegacyStore(Context context) {
        this.context = context;
    }

    public final boolean isUnlocked() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Any lock state other than UNLOCKED, LOCKED and UNINITIALIZED included, counts as
            // locked; the client must be non-null on this path.
            return this.keystoreClient.getState() == KeystoreClient.LockState.UNLOCKED;
        } else {
            try {
                // The instance is never loaded; success shows only that the provider is present,
                // and a KeyStoreException reports locked.
                KeyStore.getInstance("AndroidKeyStore");
                return true;
            } catch (KeyStoreException e) {
                return false;
            }
        }
    }

    /**
     * Returns true if the keystore is already unlocked or the unlock screen was started. Returns
     * false if no activity handles the unlock intent. The unlock screen is started with requestCode.
     */
    public final boolean requestUnlock(Activity activity, int requestCode) {

        // When already unlocked this returns true without starting anything, so no activity result
        // will arrive for requestCode.
        if (isUnlocked()) {
            return true;
        } else {
            try {
                // Pre-Honeycomb releases use the android.credentials.UNLOCK action; later ones use
                // com.android.credentials.UNLOCK.
                Intent startKeyguard = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ?
                        new Intent("android.credentials.UNLOCK") :
                        new Intent("com.android.credentials.UNLOCK");

                // The unlock screen is started with the caller's request code.
                activity.startActivityForResult(startKeyguard, requestCode);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }

        }
    }
}
