package com.payu.android.sdk.internal;

/**
 * The request context of the in-process payment method service, with the sink its log goes to.
 */
public final class LoggedRestClient extends RequestContext {

    public final MapLogSink logSink;

    public LoggedRestClient(MapLogSink logSink, LoggingInterceptor adapter) {
        super(adapter);
        this.logSink = logSink;
    }
}
