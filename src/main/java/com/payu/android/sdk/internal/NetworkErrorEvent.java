package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.event.ErrorEvent;
import com.payu.android.sdk.payment.event.ErrorType;

public final class NetworkErrorEvent extends ErrorEvent {

    public NetworkErrorEvent() {
        super(ErrorType.NETWORK_ERROR);
    }
}
