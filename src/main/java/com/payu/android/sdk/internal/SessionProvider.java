/*
 * Builds the session token store from shared preferences and the injected stores.
 * migrateLegacySession returns the stored session when it holds a PAYU_USER token and the device
 * is not reported rooted; in every other case it returns an in-memory store. On a rooted device
 * with a PAYU_USER token, it copies only the MERCHANT_USER token into the in-memory store. It then
 * removes both tokens from the persistent session and deletes the key under a fixed alias.
 */
package com.payu.android.sdk.internal;

import android.content.SharedPreferences;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

public final class SessionProvider {

    private final SharedPreferences preferences;
    private final LegacyStore legacyStore;
    private final SessionStore sessionStore;
    private final TokenCipher keyStore;
    private RootDetector config;

    public SessionProvider(SharedPreferences preferences, LegacyStore encryptedExtras,
                           SessionStore secureStore, TokenCipher extrasKeyStore,
                           RootDetector config) {
        this.preferences = preferences;
        this.legacyStore = encryptedExtras;
        this.sessionStore = secureStore;
        this.keyStore = extrasKeyStore;
        this.config = config;
    }

    public final ValueStore migrateLegacySession() {
        ValueStore session = this.createSession();
        // Without a PAYU_USER token the persistent session is left out of the result even if it
        // holds a merchant token.
        if (session.contains(UserType.PAYU_USER)) {
            if (this.config.isRooted()) {
                ValueStore mergedSession = createDefaultSession();
                if (session.get(UserType.MERCHANT_USER).isPresent()) {
                    OAuthToken merchantToken = session.get(UserType.MERCHANT_USER).get();
                    mergedSession.put(UserType.MERCHANT_USER, merchantToken);
                }

                session.remove(UserType.PAYU_USER);
                session.remove(UserType.MERCHANT_USER);
                SessionStore store = this.sessionStore;
                if (store.keystoreClient == null) {
                    // With no keystore client on the session store, the key is deleted straight
                    // from the platform AndroidKeyStore.
                    deletePlatformKey("payu_sdk_key_1.0");
                } else if (store.keystoreClient.contains("payu_sdk_key_1.0")) {
                    store.keystoreClient.delete("payu_sdk_key_1.0");
                }

                return mergedSession;
            } else {
                return session;
            }
        } else {
            return createDefaultSession();
        }
    }

    public final ValueStore createSession() {
        return new SharedPreferencesStore(this.preferences, this.legacyStore, this.sessionStore, this.keyStore);
    }

    public static ValueStore createDefaultSession() {
        // Each call passes the same singleton storage instance to a new InMemoryStore.
        return new InMemoryStore(InMemoryStore.Storage.SingletonHolder.INSTANCE);
    }

    private static void deletePlatformKey(String alias) {
        try {
            KeyStore platformStore = KeyStore.getInstance("AndroidKeyStore");
            // The key store is loaded with no parameters before use; any key store or IO error is
            // rethrown as IllegalStateException.
            platformStore.load(null);
            if (platformStore.containsAlias(alias)) {
                platformStore.deleteEntry(alias);
            }
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
