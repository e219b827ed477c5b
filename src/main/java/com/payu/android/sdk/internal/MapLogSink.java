/*
 * Captures stored stack traces in a public map and discards all the other log levels.
 */
package com.payu.android.sdk.internal;

import java.util.Map;

public final class MapLogSink implements Logger.Sink {

    public Map<String, String> entries = CollectionsFactory.newHashMap();

    @Override
    public final void store(String stackTrace, String tag) {
        // The stack trace is the key, so storing the same trace twice keeps only the latest tag.
        entries.put(stackTrace, tag);
    }

    @Override
    public final void verbose(String tag, String message) {

    }

    @Override
    public final void debug(String tag, String message) {

    }

    @Override
    public final void warn(String tag, String message) {

    }

    @Override
    public final void error(String tag, String message) {

    }
}
