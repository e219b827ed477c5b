/*
 * Sends the installation UUID as a request header, reading it through the hash store on each call,
 * which returns the cached hash or loads one.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.internal.fingerprint.installation.InstallationHash;

public final class InstallationIdHeader implements HeaderProvider {

    InstallationHashStore installationHashStore;

    public InstallationIdHeader(InstallationHashStore installationHashStore) {
        this.installationHashStore = installationHashStore;
    }

    @Override
    public String getHeaderName() {
        return "X-Install-Id";
    }

    @Override
    public String getHeaderValue() {
        return readInstallationId();
    }

    @Override
    public boolean isEnabled() {
        // With InstallationHashStore the hash is never null, because loading creates one when none
        // is stored, so this check passes.
        return readInstallationId() != null;
    }


    private String readInstallationId() {
        InstallationHash installationHash = (InstallationHash) installationHashStore.getHash();
        return installationHash != null ? installationHash.uuid.toString() : null;
    }
}
