package com.payu.android.sdk.payment.event;

import com.payu.android.sdk.internal.RuntimeTypeMarker;

/**
 * Error event related to the selected payment method.
 *
 * @deprecated
 */
@RuntimeTypeMarker
@Deprecated
public class SelectedPaymentMethodErrorEvent extends ErrorEvent {
}
