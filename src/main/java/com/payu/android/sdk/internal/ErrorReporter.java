/*
 * Passes errors to the event dispatcher. The event held by the ErrorEventHolder is tagged with the
 * given ErrorType and then dispatched. If that event is null, nothing is tagged or sent.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.event.ErrorEvent;
import com.payu.android.sdk.payment.event.ErrorType;

public final class ErrorReporter {

    private final EventDispatcher eventBus;
    public final RequestRegistry requestRegistry;
    public final ErrorTypeResolver analytics;
    public final ValueStore networkClient;

    public ErrorReporter(EventDispatcher eventBus, RequestRegistry requestRegistry, ErrorTypeResolver analytics,
                         ValueStore networkClient) {
        this.eventBus = eventBus;
        this.requestRegistry = requestRegistry;
        this.analytics = analytics;
        this.networkClient = networkClient;
    }

    public final void reportError(ErrorEventHolder errorEvent, ErrorType errorType) {
        ErrorEvent<?> error = errorEvent.event;

        if (error != null) {
            // The type is set on the event object itself before dispatch, so listeners see it. A
            // null errorEvent argument throws NullPointerException on the line above.
            error.setErrorType(errorType);

            eventBus.dispatch(error);
        }
    }
}
