package com.payu.android.sdk.internal;

/**
 * Matches Android API levels from a first level on, up to but not including a last one.
 */
public final class VersionMatcher {

    private final int fromLevel;
    private final int toLevel;

    private VersionMatcher(int fromLevel, int toLevel) {
        this.fromLevel = fromLevel;
        this.toLevel = toLevel;
    }

    public static VersionMatcher atLeast(int fromLevel) {
        return new VersionMatcher(fromLevel, Integer.MAX_VALUE);
    }

    public static VersionMatcher between(int fromLevel, int toLevel) {
        return new VersionMatcher(fromLevel, toLevel);
    }

    public boolean matches(int level) {
        return level >= fromLevel && level < toLevel;
    }
}
