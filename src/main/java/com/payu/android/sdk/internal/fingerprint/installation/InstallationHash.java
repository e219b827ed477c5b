package com.payu.android.sdk.internal.fingerprint.installation;

import java.util.UUID;

/**
 * The id of this installation of the host app, sent with every call.
 */
public final class InstallationHash extends AbstractHash {

    public InstallationHash(UUID uuid) {
        super(uuid);
    }

    /**
     * Has no members.
     */
    public static final class Loader {
    }
}
