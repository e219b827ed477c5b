/*
 * Wraps an error event in an exception so that a failed request can be thrown and its event
 * reported later.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.Objects;
import com.payu.android.sdk.payment.event.ErrorEvent;

/**
 * A request failure carrying the error event to report for it.
 */
public class ErrorEventHolder extends LibraryException {

    public final ErrorEvent<?> event;

    public ErrorEventHolder(ErrorEvent<?> event) {
        this.event = event;
    }

    @Override
    public boolean equals(Object object) {
        // Equality and hash depend only on the event, and Guava's Objects counts two null events
        // as equal.
        return object instanceof ErrorEventHolder && Objects.equal(event, ((ErrorEventHolder) object).event);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(event);
    }
}
