/*
 * Error event with an Object payload that declares no members itself.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.event.ErrorEvent;

public final class UnspecifiedErrorEvent extends ErrorEvent<Object> {
}
