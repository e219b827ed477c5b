package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.event.ErrorEvent;
import com.payu.android.sdk.payment.event.ErrorType;

/**
 * Custom event class used to notify about networking error.
 */
public final class NetworkErrorEvent extends ErrorEvent {

    /**
     * Carries no extra data; only the NETWORK_ERROR type distinguishes it.
     */
    public NetworkErrorEvent() {
        super(ErrorType.NETWORK_ERROR);
    }
}
