/*
 * Wraps an ErrorEvent through ErrorEventHolder and adds an ErrorPayload. Equality and hashing
 * cover both the holder's state and the payload.
 */
package com.payu.android.sdk.internal;

import com.google.common.base.Objects;
import com.payu.android.sdk.payment.event.ErrorEvent;

public final class DetailedErrorEvent extends ErrorEventHolder {

    public ErrorPayload payload;

    public DetailedErrorEvent(ErrorPayload payload, ErrorEvent<?> event) {
        super(event);

        this.payload = payload;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Comparing exact classes means a DetailedErrorEvent never equals an instance of another
        // class, including a plain ErrorEventHolder.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }

        DetailedErrorEvent that = (DetailedErrorEvent) object;

        return Objects.equal(that.payload, payload);
    }

    @Override
    public final int hashCode() {
        // Hashes the same two parts that equals compares; a null payload is allowed.
        return Objects.hashCode(new Object[]{super.hashCode(), payload});
    }
}
