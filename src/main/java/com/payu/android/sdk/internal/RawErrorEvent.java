/*
 * Error event using ErrorEvent without a type argument, adding no members.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.event.ErrorEvent;

public final class RawErrorEvent extends ErrorEvent {
}
