/*
 * Stores the installation hash under a fixed preference key and makes sure one exists: when none
 * is stored or the stored value is unreadable, loading generates a random UUID, saves it and
 * returns it.
 */
package com.payu.android.sdk.internal;

import static java.util.UUID.randomUUID;

import android.content.SharedPreferences;

import com.payu.android.sdk.internal.fingerprint.installation.InstallationHash;

import java.util.UUID;

public final class InstallationHashStore extends AbstractHashStore <InstallationHash> {

    public InstallationHashStore(SharedPreferences preferences) {
        super(preferences);
    }

    @Override
    protected String getPreferenceKey() {
        return "EXTRA_INSTALLATION_HASH";
    }

    @Override
    protected InstallationHash loadHash() {
        InstallationHash installationHash = (InstallationHash) super.loadHash();

        if (installationHash == null) {
            new InstallationHash.Loader();
            installationHash = new InstallationHash(randomUUID());
            // Saving also fills the cache, so later getHash calls return this UUID without reading
            // preferences again.
            saveHash(installationHash);
        }

        return installationHash;
    }

    @Override
    protected InstallationHash createHash(UUID uuid) {
        return new InstallationHash(uuid);
    }
}
