/*
 * Picks a keystore client by platform level: KitKat (API 19) and later get ModernKeystoreClient,
 * API 18 gets LegacyKeystoreClient, and earlier releases get the socket-based KeystoreClient.
 */
package com.payu.android.sdk.internal;

import android.os.Build;

public final class KeystoreClientFactory {
    /**
     * Both flags are computed once at class load, so the chosen branch stays the same for the life
     * of the process.
     */
    private static final boolean modernSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    private static final boolean legacySupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;


    public static KeystoreClient create() {
        return modernSupported ?
                ModernKeystoreClient.create3() :
                legacySupported ?
                        LegacyKeystoreClient.create2() :
                        KeystoreClient.create();
    }
}
