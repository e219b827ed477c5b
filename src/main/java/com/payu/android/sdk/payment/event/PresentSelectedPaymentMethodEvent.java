package com.payu.android.sdk.payment.event;

import com.payu.android.sdk.internal.RuntimeTypeMarker;

/**
 * Event sent by the SDK when the currently selected payment method changes to a present state.
 */
@RuntimeTypeMarker
public class PresentSelectedPaymentMethodEvent {
}
