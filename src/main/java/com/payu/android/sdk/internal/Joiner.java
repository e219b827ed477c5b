package com.payu.android.sdk.internal;

/**
 * Guava's Joiner under short names: a(separator) is on, a() skipNulls, a(first, second) join.
 */
public final class Joiner {

    private final com.google.common.base.Joiner joiner;

    private Joiner(com.google.common.base.Joiner joiner) {
        this.joiner = joiner;
    }

    public static Joiner a(String separator) {
        return new Joiner(com.google.common.base.Joiner.on(separator));
    }

    public Joiner a() {
        return new Joiner(joiner.skipNulls());
    }

    public String a(Object first, Object second) {
        return joiner.join(first, second);
    }
}
