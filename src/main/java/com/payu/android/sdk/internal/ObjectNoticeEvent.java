/*
 * Error event carrying an untyped Object payload, with no members of its own.
 */
package com.payu.android.sdk.internal;

import com.payu.android.sdk.payment.event.ErrorEvent;

public final class ObjectNoticeEvent extends ErrorEvent<Object> {
}
