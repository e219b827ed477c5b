package com.payu.android.sdk.internal;

/**
 * The payment method list is asked to close.
 */
public final class CloseRequestedEvent {
}
