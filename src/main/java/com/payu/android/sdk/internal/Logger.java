package com.payu.android.sdk.internal;

/**
 * Where the SDK's log lines and stack traces go.
 */
public final class Logger {

    public interface Sink {
        void store(String stackTrace, String tag);

        void verbose(String tag, String message);

        void debug(String tag, String message);

        void warn(String tag, String message);

        void error(String tag, String message);
    }
}
