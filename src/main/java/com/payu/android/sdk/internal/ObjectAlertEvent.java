/*
 * Error event with an Object payload, adding no members to ErrorEvent.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.event.ErrorEvent;

public final class ObjectAlertEvent extends ErrorEvent<Object> {
}
