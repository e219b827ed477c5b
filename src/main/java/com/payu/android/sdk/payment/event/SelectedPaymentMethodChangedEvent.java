package com.payu.android.sdk.payment.event;

import com.payu.android.sdk.internal.RuntimeTypeMarker;

/**
 * Event sent by the SDK when the selected payment method changes.
 *
 * @deprecated
 */
@RuntimeTypeMarker
@Deprecated
public class SelectedPaymentMethodChangedEvent {
}
