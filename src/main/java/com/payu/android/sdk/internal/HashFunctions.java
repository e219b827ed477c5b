package com.payu.android.sdk.internal;

import com.google.common.hash.HashFunction;

/**
 * The hash functions for stored token ids and user ids (SHA-256).
 */
public final class HashFunctions {

    public static HashFunction tokenHash() {
        return com.google.common.hash.Hashing.sha256();
    }

    public static HashFunction userIdHash() {
        return com.google.common.hash.Hashing.sha256();
    }
}
