package com.payu.android.sdk.internal.fingerprint.installation;

import java.util.UUID;

/**
 * An identifier kept as a UUID.
 */
public abstract class AbstractHash {

    public final UUID uuid;

    protected AbstractHash(UUID uuid) {
        this.uuid = uuid;
    }
}
