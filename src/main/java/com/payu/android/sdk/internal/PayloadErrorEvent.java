/*
 * Error event typed on ErrorCode, built either with or without a code model.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.event.ErrorEvent;

public final class PayloadErrorEvent extends ErrorEvent<ErrorCode> {

    public PayloadErrorEvent() {
    }

    public PayloadErrorEvent(ErrorCode model) {
        super(model);
    }
}
