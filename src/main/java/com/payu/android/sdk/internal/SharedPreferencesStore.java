/*
 * Saves an encrypted OAuth token per UserType in SharedPreferences. Both get and put check that
 * the LegacyStore policy is unlocked, while contains and remove work either way.
 */
package com.payu.android.sdk.internal;

import android.content.SharedPreferences;

import java.util.Map;

class SharedPreferencesStore implements ValueStore {

    /**
     * Only the two UserType constants added in the static block have keys here, so keyOf returns
     * null for any other constant.
     */
    private static final Map<UserType, String> keyNames = CollectionsFactory.newEnumMap(UserType.class);
    private static final String TAG = SharedPreferencesStore.class.getSimpleName();

    static {
        keyNames.put(UserType.MERCHANT_USER, "animation_speed_x");
        keyNames.put(UserType.PAYU_USER, "animation_speed_y");
    }

    private SharedPreferences preferences;
    private LegacyStore policy;
    private SessionStore keyProvider;
    private TokenCipher serializer;

    public SharedPreferencesStore(SharedPreferences preferences, LegacyStore policy, SessionStore keyProvider, TokenCipher serializer) {
        this.preferences = preferences;
        this.policy = policy;
        this.keyProvider = keyProvider;
        this.serializer = serializer;
    }

    @Override
    public final Optional<OAuthToken> get(UserType userType) {
        // When locked, get reports no token even if one is stored, so contains may return true
        // while get returns nothing.
        if (!policy.isUnlocked()) {
            return Optional.absent();
        }
        final String cipherText = preferences.getString(keyOf(userType), null);
        // A missing or empty stored string means there is no token, so decryption is not
        // attempted.
        if (StringUtils.isEmpty(cipherText)) {
            return Optional.absent();
        }
        // The token is decrypted with the key from SessionStore.getSecretKey2, the same key put
        // uses to encrypt it.
        return serializer.decrypt(keyProvider.getSecretKey2(), cipherText);
    }

    @Override
    public final boolean contains(UserType userType) {
        final String cipherText = preferences.getString(keyOf(userType), null);
        return !StringUtils.isEmpty(cipherText);
    }

    @Override
    public final void remove(UserType userType) {
        // commit writes at once and returns a boolean, which is ignored here.
        preferences.edit().remove(keyOf(userType)).commit();
    }

    @Override
    public final void put(UserType userType, OAuthToken token) {
        // When locked, put does nothing and any earlier stored value stays in place.
        if (!policy.isUnlocked()) {
            return;
        }
        try {
            final String key = keyOf(userType);
            final String encryptedToken = serializer.encrypt(keyProvider.getSecretKey2(), token);
            preferences.edit().putString(key, encryptedToken).commit();
        } catch (TokenCipher.TokenCipherException exception) {
            // If encryption fails, the entry is removed, so no older token stays under that key.
            remove(userType);
        }
    }

    private static String keyOf(UserType userType) {
        return keyNames.get(userType);
    }

}
