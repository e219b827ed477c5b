package com.payu.android.sdk.internal;

import com.google.common.hash.HashCode;

import java.nio.charset.Charset;

/**
 * Guava's hashing under short names: b() is the SDK's hash function, a() starts a hasher,
 * a(text, charset) adds text, and a() on the hasher gives the hash.
 */
public final class Hashing {

    public static Hashing b() {
        return new Hashing();
    }

    public Hasher a() {
        return new Hasher(HashFunctions.tokenHash().newHasher());
    }

    public static final class Hasher {
        private final com.google.common.hash.Hasher hasher;

        Hasher(com.google.common.hash.Hasher hasher) {
            this.hasher = hasher;
        }

        public Hasher a(CharSequence text, Charset charset) {
            hasher.putString(text, charset);
            return this;
        }

        public HashCode a() {
            return hasher.hash();
        }
    }
}
